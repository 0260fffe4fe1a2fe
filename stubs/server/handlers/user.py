"""Accounts: log in and the published app version (UserApi)."""
from core import Fail, required


def login(state, form):
    name, password = required(form, "userName", "userPwd")
    user = state.find("users", user_name=name)
    if user is None:
        raise Fail(505, "用户名不存在")
    if user["password"] != password:
        raise Fail(203, "密码错误")
    user["device_id"] = form.get("deviceId", "")
    return [{
        "user_id": user["user_id"],
        "user_name": user["user_name"],
        "shop_id": user["shop_id"],
        "head_img": state.url(user["head_img"]),
        "store_alarm": user["store_alarm"],
        "date_alarm": user["date_alarm"],
    }], "登录成功"


def app_update(state, form):
    app = dict(state.data["app"])
    app["update_url"] = state.url(app["update_url"])
    return app


ROUTES = {
    "user_login_url": login,
    "update_apk_url": app_update,
}
