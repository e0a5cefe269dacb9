// 替身：百度检索 SDK
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        /**
         * Baidu's SDK defines many more error codes than these two.
         */
        NO_ERROR, RESULT_NOT_FOUND
    }
}
