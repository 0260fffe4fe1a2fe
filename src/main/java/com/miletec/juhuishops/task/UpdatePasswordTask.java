/*
 * Sends six string parameters to PersonalInfoApi.UpdatePassword and returns its Integer, or null
 * if errorType was already set or a MyException was caught.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;

public class UpdatePasswordTask extends BaseTask<String, Integer, Integer> {

    private PersonalInfoApi mApi;

    public UpdatePasswordTask(BaseTask.UiChange uiChange, PersonalInfoApi mPersonalInfoApi) {
        super(uiChange);
        this.mApi = mPersonalInfoApi;
    }

    @Override
    protected Integer doInBackground(String... para) {
        Integer result = null;//0用户ID 1用户账号 2验证码 3原密码 4密码 5第二次输密码
        // All six positions must be present, or indexing throws before the request; a MyException
        // becomes an ErrorType built from its status code and message.
        if (errorType == null) {
            try {
                result = mApi.UpdatePassword(para[0], para[1], para[2], para[3], para[4], para[5]);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
