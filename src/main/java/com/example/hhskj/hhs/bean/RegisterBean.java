package com.example.hhskj.hhs.bean;

/**
 * The server's plain answer: a status code and its message.
 */
public class RegisterBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
