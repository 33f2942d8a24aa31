package com.example.hhskj.hhs.bean;

/**
 * Answer of addLinkman and uploadPic; returnData carries the new linkman's id.
 */
public class UplodeBean extends RegisterBean {
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private String linkmanId;

        public String getLinkmanId() {
            return linkmanId;
        }
    }
}
