/*
 * Unchecked exception that returns, from getMessage, the message kept in its own field.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.exception;

public class DataNotExistExc extends RuntimeException {

    private String message;

    public DataNotExistExc(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
