/*
 * Performs one of twelve PersonalInfoApi updates to personal or shop details, chosen by the key
 * string given at construction. Each branch passes the user id and one new value, except
 * "uppshopUrl", which also passes a third parameter. The chosen call's Integer is returned, or
 * null when nothing ran or a MyException was caught.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;

public class UpdatePersonalInfoTask extends BaseTask<String, Integer, Integer> {

    private PersonalInfoApi mApi;
    /**
     * Exact, case-sensitive key compared against the string literals in doInBackground to pick the
     * API method.
     */
    private String mNum;

    public UpdatePersonalInfoTask(BaseTask.UiChange uiChange, PersonalInfoApi mPersonalInfoApi, String Num) {
        super(uiChange);
        this.mApi = mPersonalInfoApi;
        this.mNum = Num;
    }

	@Override
    protected Integer doInBackground(String... para) {
        Integer result = null;//0用户ID
        // Once errorType is set the task does nothing and returns null.
        if (this.errorType == null) {
            try {
                // A null key throws NullPointerException, which the MyException catch does not
                // handle; a key matching no branch makes no request and returns null without
                // setting errorType.
                if (mNum.equals("uppinfotel")) {
                    result = mApi.UpdatePersonalInfoTel(para[0], para[1]);//修改个人信息：修改用户电话
                } else if (mNum.equals("uppinfoUsername")) {
                    result = mApi.UpdatePersonalInfoUsername(para[0], para[1]);//修改个人信息：修改用户名
                } else if (mNum.equals("uppinfoUserImg")) {
                    result = mApi.UpdatePersonalInfoUserImg(para[0], para[1]);//修改个人信息：修改头像
                } else if (mNum.equals("uppinfoUserRole")) {
                    result = mApi.UpdatePersonalInfoUserRole(para[0], para[1]);//修改个人信息：修改用户角色
                } else if (mNum.equals("uppshopname")) {
                    result = mApi.UpdatePersonalShopName(para[0], para[1]);//修改店铺信息：修改店铺名
                } else if (mNum.equals("uppshopAddress")) {
                    result = mApi.UpdatePersonalShopAddress(para[0], para[1]);//修改店铺信息：修改店铺地址
                } else if (mNum.equals("uppshopNotice")) {
                    result = mApi.UpdatePersonalShopNotice(para[0], para[1]);//修改店铺信息：修改店铺公告
                } else if (mNum.equals("uppshopEWM")) {
                    result = mApi.UpdatePersonalShopEWM(para[0], para[1]);//修改店铺信息：修改店铺二维码
                } else if (mNum.equals("uppshopCover")) {
                    result = mApi.UpdatePersonalShopCover(para[0], para[1]);//修改店铺信息：修改店铺封面
                } else if (mNum.equals("uppshopUrl")) {
                    // Only this branch reads para[2], so callers with this key must pass three
                    // parameters.
                    result = mApi.UpdatePersonalShopUrl(para[0], para[1], para[2]);//修改店铺信息：修改店铺实体返回类型
                } else if (mNum.equals("uppidCard")) {
                    result = mApi.UpdatePersonalIdCard(para[0], para[1]);//修改个人信息：身份证
                } else if (mNum.equals("uppPersonalAddress")) {
                    result = mApi.UpdatePersonalInfoAddress(para[0], para[1]);//修改个人信息：个人地址
                }
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
