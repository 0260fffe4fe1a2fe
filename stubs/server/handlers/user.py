"""Accounts: log in, register, passwords, SMS codes, the captcha and the published app version
(UserApi, MyIncomeApi.getSMSInfo, PersonalInfoApi.UpdatePassword)."""
import random

from core import Fail, required, digits_png
from handlers.goods import alarm


def login(state, form):
    name, password = required(form, "userName", "userPwd")
    user = state.find("users", user_name=name)
    if user is None:
        raise Fail(505, "用户名不存在")
    if user["password"] != password:
        raise Fail(203, "密码错误")
    if user["status"] != "1":
        raise Fail(204, "账号正在审核中")
    user["device_id"] = form.get("deviceId", "")
    lamps = [alarm(state, g) for g in state["goods"] if g["shop_id"] == user["shop_id"] and g["state"] != "10"]
    return [{
        "user_id": user["user_id"],
        "user_name": user["user_name"],
        "shop_id": user["shop_id"],
        "head_img": state.url(user["head_img"]),
        "store_alarm": "1" if any(lamp in ("1", "3") for lamp in lamps) else "0",
        "date_alarm": "1" if any(lamp in ("2", "3") for lamp in lamps) else "0",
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


def register(state, form):
    """A new merchant account, kept pending (status "0") until the platform approves it."""
    name, password, again, mobile, code, idcard, address = required(
        form, "userName", "userPwd", "reuserPwd", "userMobile", "codeMobile", "userIdcard", "userAddress")
    if state.find("users", user_name=name) is not None:
        raise Fail(205, "用户名已存在")
    if password != again:
        raise Fail(206, "两次输入的密码不一致")
    check_sms(state, mobile, "1", code)
    state["users"].append({
        "user_id": state.new_id(), "user_name": name, "password": password, "status": "0",
        "real_name": form.get("realName", ""), "mobile": mobile, "idcard": idcard, "address": address,
        "role_id": "7", "role_name": "店长", "shop_id": "", "head_img": "",
        "last_ip": "", "last_time": ""})
    return {}, "注册成功"


def back_password_tel(state, form):
    """The account and bound phone of a user who forgot the password."""
    user = state.need("users", "用户名不存在", user_name=required(form, "userName"))
    return {"id": user["user_id"], "mobile": user["mobile"]}


def new_login_password(state, form):
    """Sets a forgotten password, proven by the SMS code sent to the bound phone (type "2")."""
    user_id, password, again, code = required(form, "userId", "newPwd", "renewPwd", "code")
    user = state.need("users", "用户不存在", user_id=user_id)
    if password != again:
        raise Fail(206, "两次输入的密码不一致")
    check_sms(state, user["mobile"], "2", code)
    user["password"] = password
    return {}, "密码设置成功"


def captcha(state, query):
    """The captcha picture for a device key: a new code is issued (and logged) on each fetch."""
    key = query.get("key", "")
    code = "".join(random.choice("0123456789") for _ in range(int(query.get("num") or 4)))
    state.data.setdefault("captchas", {})[key] = code
    state.log("captcha %s for key %s" % (code, key))
    return "image/png", digits_png(code, int(query.get("width") or 96), int(query.get("height") or 48),
                                   int(query.get("size") or 30))


def update_password(state, form):
    """Changes the password of a logged-in user: old password and the captcha of the device key."""
    user_id, old, password, again, code, key = required(form, "userId", "thePwd", "newPwd", "renewPwd", "code", "key")
    user = state.need("users", "用户不存在", user_id=user_id)
    captchas = state.data.setdefault("captchas", {})
    if captchas.get(key) != code:
        raise Fail(506, "验证码错误")
    if user["password"] != old:
        raise Fail(203, "当前密码错误")
    if password != again:
        raise Fail(206, "两次输入的密码不一致")
    del captchas[key]
    user["password"] = password
    return {}, "修改成功"


def app_update(state, form):
    app = dict(state.data["app"])
    app["update_url"] = state.url(app["update_url"])
    return app


ROUTES = {
    "user_login_url": login,
    "update_apk_url": app_update,
    "send_msg_url": send_sms,
    "user_mechant_reg": register,
    "bank_password_url": back_password_tel,
    "pay_loginpassword_url": new_login_password,
    "update_password_url": update_password,
}

PAGES = {"/keeper.php": captcha}
