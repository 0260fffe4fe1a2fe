/*
 * Calls MyIncomeApi.UnBindBank with three string parameters and returns its Integer result, or
 * null if errorType was already set or the call threw MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;

public class UnBindBankTask extends BaseTask<String, Integer, Integer> {

    private MyIncomeApi mApi;

    public UnBindBankTask(BaseTask.UiChange uiChange, MyIncomeApi myIncomeApi) {
        super(uiChange);
        this.mApi = myIncomeApi;
    }

    @Override
    protected Integer doInBackground(String... para) {
        Integer result = null;// 0用户ID 1用户账号 2验证码
        // A MyException is turned into an ErrorType holding its status code and message; other
        // exceptions, such as a missing parameter, propagate.
        if (errorType == null) {
            try {
                result = mApi.UnBindBank(para[0], para[1], para[2]);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
