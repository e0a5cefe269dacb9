/*
 * Read-only holder of a name and employToken; the class itself has no setters.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.http;

public class Data {

    private String name;
    private String employToken;

    public String getName() {
        return name;
    }

    public String getEmployToken() {
        return employToken;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes.
        return "Data{" +
                "name='" + name + '\'' +
                ", employToken='" + employToken + '\'' +
                '}';
    }
}
