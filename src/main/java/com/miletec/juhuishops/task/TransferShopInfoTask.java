/*
 * Fetches one page of ShopLossListModel entries from ShopInfoApi.getTransShopList using a user id,
 * a type and the PageBean given at construction. The list is returned, or null when an error is
 * already recorded or the call throws MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class TransferShopInfoTask extends BaseTask<String, Integer, List<ShopLossListModel>> {

    private ShopInfoApi mApi;
    /**
     * Passed unchanged to every call, so paging state lives in this object and the caller controls
     * which page is requested.
     */
    private PageBean pagebean;//分页实体类

    public TransferShopInfoTask(BaseTask.UiChange uiChange, ShopInfoApi shopInfoApi, PageBean page) {
        super(uiChange);
        this.mApi = shopInfoApi;
        this.pagebean = page;
    }

    @Override
    protected List<ShopLossListModel> doInBackground(String... para) {
        List<ShopLossListModel> result = null;//0用户ID 1类型
        // Skips the request when errorType is already set; on MyException its status code and
        // message become the new errorType and the result stays null.
        if (this.errorType == null) {
            try {
                result = this.mApi.getTransShopList(para[0], para[1], pagebean);
            } catch (MyException e) {
                e.printStackTrace();
                this.errorType = new ErrorType(e.getStatusCode(), e.getMessage());
            }
        }
        return result;
    }

}
