package com.example.hhskj.hhs.timolib.http;

/**
 * Answers of Http.post100_200_500 by status: 100 done, 200 a parameter missing, 500 failed.
 */
public interface HttpListener100_200_500<T> {
    void success_code_100(T data);

    void code_200(String msg);

    void code_500(String msg);
}
