/*
 * Response wrapper whose data stays a raw Gson JsonElement for later typed parsing.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.http;

import com.google.gson.JsonElement;

public class NormalBody {
    public int code;
    public JsonElement data;
    public String message;
}
