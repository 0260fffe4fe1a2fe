/*
 * Runs one ShopInfoApi.getTransferGoodsforB call with the first four string parameters and returns
 * its Boolean, or null when it fails or is skipped.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class TransferGoodsforBTask extends BaseTask<String, Integer, Boolean> {

    private ShopInfoApi mApi;

    public TransferGoodsforBTask(BaseTask.UiChange uiChange, ShopInfoApi shopInfoApi) {
        super(uiChange);
        this.mApi = shopInfoApi;
    }

    @Override
    protected Boolean doInBackground(String... para) {//0用户ID 1目标店铺 2商品ID 3商品数量
        Boolean result = null;
        // An errorType already set skips the call and returns null; a MyException is kept as an
        // ErrorType with its status code and message, and fewer than four parameters throws
        // ArrayIndexOutOfBoundsException instead.
        if (this.errorType == null) {
            try {
                result = this.mApi.getTransferGoodsforB(para[0], para[1], para[2], para[3]);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
