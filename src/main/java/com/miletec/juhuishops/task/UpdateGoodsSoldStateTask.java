/*
 * Calls ShopInfoApi.UpdateGoodsSoldState with two string parameters and returns the String array
 * it produces, or null when the call is skipped or throws MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class UpdateGoodsSoldStateTask extends BaseTask<String, Integer, String[]> {

    private ShopInfoApi mApi;

    public UpdateGoodsSoldStateTask(BaseTask.UiChange uiChange, ShopInfoApi shopInfoApi) {
        super(uiChange);
        this.mApi = shopInfoApi;
    }

    @Override
    protected String[] doInBackground(String... para) {//0用户ID 1商组ID
        String[] result = null;
        // A preset errorType prevents the call; a MyException stores its status code and message
        // as the errorType, and fewer than two parameters throws out of this method.
        if (this.errorType == null) {
            try {
                result = this.mApi.UpdateGoodsSoldState(para[0], para[1]);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
