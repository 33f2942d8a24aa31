/*
 * FragmentSocial takes result on status 100 and shows it through ShowLinkmanAdapter. The items are
 * the same LinkmanBean that DetailsActivity receives.
 */
package com.example.hhskj.hhs.bean;

import java.util.List;

/**
 * Answer of showLinkman; returnData.result is the user's contacts.
 */
public class ShowLinkmanBean extends RegisterBean {
    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {
        private List<LinkmanBean> result;

        public List<LinkmanBean> getResult() {
            return result;
        }
    }
}
