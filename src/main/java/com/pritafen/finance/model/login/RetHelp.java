/*
 * Turns JSON text holding a "help_arr" array into a list of question/answer HelpBean items, and
 * keeps such a list in mList for logging and release. parseResponse builds and returns a fresh
 * list without touching mList, so a caller that wants print or clear to see the list must pass it
 * to setmList.
 */
package com.pritafen.finance.model.login;

import com.google.gson.JsonSyntaxException;
import com.pritafen.finance.model.ResultModel;
import com.pritafen.finance.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetHelp extends ResultModel {
    private static final String TAG = "RetHelp";
    public static class HelpBean implements Serializable {
        private String Q;
        private String A;

        public String getQ() {
            return Q;
        }

        public void setQ(String q) {
            Q = q;
        }

        public String getA() {
            return A;
        }

        public void setA(String a) {
            A = a;
        }

        public void print() {
            LogUtil.e(TAG,"info:Q=" + Q);
            LogUtil.d(TAG,"    :A=" + A);
        }

        public void clear() {
        }
    }

    private List<HelpBean> mList;

    public List<HelpBean> getmList() {
        return mList;
    }

    public void setmList(List<HelpBean> mList) {
        this.mList = mList;
    }

    /**
     * Runs ResultModel's print first, then logs the list size and each item in order. A null list
     * logs "data:null" and stops there.
     */
    @Override
    public void print() {
        super.print();
        if (mList == null) {
            LogUtil.d(TAG,"data:null");
            return;
        }
        LogUtil.d(TAG,"data:size=" + mList.size());
        for(int i=0;i<mList.size();i++)
        {
            mList.get(i).print();
        }
    }

    /**
     * The list is emptied in place before the reference is dropped. Any other holder of the same
     * list, such as the caller that passed it to setmList, sees it empty afterwards.
     */
    public void clear() {
        if (mList == null) {
            return;
        }
        mList.clear();
        mList = null;
    }

    /**
     * A missing or non-array "help_arr" gives an empty list, and missing "Q" or "A" keys become
     * empty strings through optString. A JSONException from malformed text or a non-object element
     * is printed and swallowed, so items parsed before it are still returned. A
     * JsonSyntaxException is printed and rethrown.
     */
    public ArrayList<HelpBean> parseResponse(String response){
        LogUtil.d(TAG, "response:" + response);

        ArrayList<HelpBean> list = new ArrayList<HelpBean>();
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONArray helpArray = responseJson.optJSONArray("help_arr");
            if (helpArray != null) {
                RetHelp mRetHelp = new RetHelp();
                mRetHelp.setmList(list);
                for (int i = 0; i < helpArray.length(); i++) {
                    JSONObject helpJson = helpArray.getJSONObject(i);
                    if (helpJson != null) {
                        RetHelp.HelpBean mHelpBean = new RetHelp.HelpBean();
                        mHelpBean.setQ(helpJson.optString("Q"));
                        mHelpBean.setA(helpJson.optString("A"));
                        list.add(mHelpBean);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            throw e;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
