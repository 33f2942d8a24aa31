package com.example.hhskj.hhs.timolib.http;

/**
 * Answers of Http.post by status: 100 done, 200 a parameter missing, 300 refused.
 */
public interface HttpListener<T> {
    void success_code_100(T data);

    void code_200(String msg);

    void code_300(String msg);
}
