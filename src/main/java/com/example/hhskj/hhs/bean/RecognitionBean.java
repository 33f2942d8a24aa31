/*
 * FragmentAdd reads this reply. On status 100 it keeps result, lists linkmanList through
 * DistinguishAdapter and passes result to EditActivity as an extra.
 */
package com.example.hhskj.hhs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of recognition; returnData.result holds the sent photo and the similar contacts, best
 * first.
 */
public class RecognitionBean extends RegisterBean {
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        /**
         * Implementing Serializable lets result travel in an Intent; its LinkmanBean items are
         * Serializable too.
         */
        public static class ResultBean implements Serializable {
            private String picData;
            private List<LinkmanBean> linkmanList;

            public String getPicData() {
                return picData;
            }

            public List<LinkmanBean> getLinkmanList() {
                return linkmanList;
            }
        }
    }
}
