"""Profile and shop settings: the merchant's personal record, the shop's record and pictures, and the
shop announcements (PersonalInfoApi, ShopInfoApi.getShopAnnouncementInfo)."""
from core import Fail, required
from handlers.user import check_sms

ROLES = {"7": "店长", "8": "店员"}


def _user(state, form):
    return state.need("users", "用户不存在", user_id=required(form, "userId"))


def _shop_of(state, form):
    """The shop of the posted user (the shop updates post the user id as userId)."""
    return state.need("shops", "店铺不存在", id=_user(state, form)["shop_id"])


def personal_info(state, form):
    user = _user(state, form)
    shop = state.find("shops", id=user["shop_id"]) or {}
    return [{
        "head_img": state.url(user["head_img"]), "real_name": user["real_name"],
        "last_ip": user["last_ip"], "last_time": user["last_time"], "shop_name": shop.get("shop_name", ""),
        "role_name": user["role_name"], "idcard": user["idcard"], "mobile": user["mobile"],
        "address": user["address"],
    }]


def _set_user(field, posted):
    def handler(state, form):
        _user(state, form)[field] = required(form, posted)
        return {}, "修改成功"
    return handler


def update_idcard(state, form):
    """The ID card can be filled in once."""
    user = _user(state, form)
    if user["idcard"]:
        raise Fail(207, "身份证不可修改")
    user["idcard"] = required(form, "idCard")
    return {}, "修改成功"


def update_avatar(state, form):
    user = _user(state, form)
    user["head_img"] = state.store_image(required(form, "photo"))
    return {}, "修改成功"


def update_role(state, form):
    user = _user(state, form)
    role = required(form, "roleId")
    if role not in ROLES:
        raise Fail(202, "参数有误")
    user["role_id"], user["role_name"] = role, ROLES[role]
    return {}, "修改成功"


def unbind_phone(state, form):
    """Unbinds the current phone, proven by the SMS code sent to it (type "3")."""
    user = _user(state, form)
    check_sms(state, user["mobile"], "3", required(form, "code"))
    user["mobile"] = ""
    return {}, "解绑成功"


def bind_phone(state, form):
    """Binds a new phone, proven by the SMS code sent to that phone (type "3")."""
    user = _user(state, form)
    code, phone = required(form, "code", "phoneNo")
    check_sms(state, phone, "3", code)
    user["mobile"] = phone
    return {}, "绑定成功"


def shop_info(state, form):
    shop = state.need("shops", "店铺不存在", id=required(form, "shopId"))
    info = {k: shop[k] for k in ("id", "shop_name", "description", "province", "city", "area", "address", "url",
                                 "province_code", "city_code", "area_code")}
    info.update(cover_img=state.url(shop["cover_img"]), shop_qr=state.url(shop["shop_qr"]),
                url_img=state.url(shop["url_img"]))
    return info


def _set_shop(field, posted, picture=False):
    def handler(state, form):
        value = required(form, posted)
        _shop_of(state, form)[field] = state.store_image(value) if picture else value
        return {}, "修改成功"
    return handler


def update_shop_url(state, form):
    _user(state, form)
    shop_id, url = required(form, "shopId", "shopUrl")
    state.need("shops", "店铺不存在", id=shop_id)["url"] = url
    return {}, "修改成功"


def announcements(state, form):
    shop_id = required(form, "shopId")
    return [{"article_id": a["article_id"], "article_title": a["article_title"],
             "article_content": a["article_content"], "article_time": a["article_time"]}
            for a in state["shop_announcements"] if a["shop_id"] == shop_id]


ROUTES = {
    "personal_info_url": personal_info,
    "update_personal_address_url": _set_user("address", "address"),
    "update_idcard_url": update_idcard,
    "update_personalinfo_username_url": _set_user("real_name", "userName"),
    "update_personalinfo_userImg_url": update_avatar,
    "update_personalinfo_userRole_url": update_role,
    "unbundling_personal_telphone_url": unbind_phone,
    "update_personal_telphone_url": bind_phone,
    "personal_shopinfo_url": shop_info,
    "update_personalShopname_url": _set_shop("shop_name", "shopName"),
    "update_personalShopAddress_url": _set_shop("address", "shopAdr"),
    "update_personalupShopurl": update_shop_url,
    "update_personalShopEWM_url": _set_shop("shop_qr", "shopQr", picture=True),
    "update_personalShopCover_url": _set_shop("cover_img", "shopCover", picture=True),
    "getshop_announcement_url": announcements,
}
