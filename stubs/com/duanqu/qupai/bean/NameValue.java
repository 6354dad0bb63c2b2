// Stand-in for the qupai (Aliyun live SDK) NameValue: one HTTP header name and value.
package com.duanqu.qupai.bean;

public class NameValue {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
