/*
 * Holds one row of looked-up vehicle data: a detail label and its value, both plain mutable
 * strings read by Result_Adapter when binding.
 */
package com.quadeno.numberplaterecognition.Result;

public class Result_View {
    String detail_name;
    String actual_result;

    public String getDetail_name() {
        return detail_name;
    }

    public void setDetail_name(String detail_name) {
        this.detail_name = detail_name;
    }

    public String getActual_result() {
        return actual_result;
    }

    public void setActual_result(String actual_result) {
        this.actual_result = actual_result;
    }

    public Result_View(String detail_name, String actual_result) {
        this.detail_name = detail_name;
        this.actual_result = actual_result;
    }
}
