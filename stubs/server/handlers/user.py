"""Accounts: log in, SMS codes and the published app version (UserApi, MyIncomeApi.getSMSInfo)."""
import random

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


def send_sms(state, form):
    """Issues a code for a phone and a purpose (type); the real server texts it, the app reads it back."""
    phone, kind = required(form, "phone", "type")
    code = "%06d" % random.randint(0, 999999)
    state.data.setdefault("sms_codes", {})["%s/%s" % (phone, kind)] = code
    state.log("sms code %s for %s type %s" % (code, phone, kind))
    return code, "发送成功"


def check_sms(state, phone, kind, code):
    """Refuses a code that was not the last one issued for the phone and purpose; a code is used once."""
    codes = state.data.setdefault("sms_codes", {})
    if not code or codes.get("%s/%s" % (phone, kind)) != code:
        raise Fail(506, "验证码错误")
    del codes["%s/%s" % (phone, kind)]


def app_update(state, form):
    app = dict(state.data["app"])
    app["update_url"] = state.url(app["update_url"])
    return app


ROUTES = {
    "user_login_url": login,
    "update_apk_url": app_update,
    "send_msg_url": send_sms,
}
