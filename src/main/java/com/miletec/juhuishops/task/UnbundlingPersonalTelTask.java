/*
 * Runs PersonalInfoApi.unbundlingPersonalTel with a user id and a phone number and returns the
 * Integer it gives back, or null on a recorded or caught error.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;

public class UnbundlingPersonalTelTask extends BaseTask<String, Integer, Integer> {

    private PersonalInfoApi mApi;

    public UnbundlingPersonalTelTask(BaseTask.UiChange uiChange, PersonalInfoApi personalInfoApi) {
        super(uiChange);
        this.mApi = personalInfoApi;
    }

    @Override
    protected Integer doInBackground(String... para) {//0用户ID 1手机号
        Integer result = null;
        // Nothing is requested when errorType is already non-null; a MyException sets errorType
        // from its status code and message and leaves the result null.
        if (this.errorType == null) {
            try {
                result = this.mApi.unbundlingPersonalTel(para[0], para[1]);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
