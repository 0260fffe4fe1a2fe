"""Staff ratings and customers' reviews (GJEvaluationApi).

seed/evaluation.json: `staff` are the people of a shop with their three ratings (service, behaviour,
speed) and whether they are at work; the shop owner has role_id "15". `reviews` are customers' reviews
of one of them (staff_id), each with at most one reply.
Texts are kept as the app posts them: it URL-encodes reviews and replies before sending, and its lists
URL-decode them when they show them, so a stored reply is the encoded text (plain seed texts decode to
themselves).
"""
import time

from core import Fail, page, required


def shop_staff(state, shop_id):
    return [p for p in state["staff"] if p["shop_id"] == shop_id]


def reviews_of(state, staff_id):
    rows = [r for r in state["reviews"] if r["staff_id"] == staff_id]
    return sorted(rows, key=lambda r: r["add_time"], reverse=True)


def ratings(state, person):
    return {"user_id": person["user_id"], "name": person["name"], "head_img": state.url(person["head_img"]),
            "role_id": person["role_id"], "servers_num": person["service"], "act_num": person["behavior"],
            "speed_num": person["speed"]}


def main_info(state, form):
    """The ratings of the merchant's shop: the owner (role 15) and the staff."""
    user = state.need("users", "用户不存在", user_id=required(form, "userId"))
    return {"list": [ratings(state, p) for p in page(shop_staff(state, user["shop_id"]), form)]}


def evaluation(state, form):
    """One person's ratings and the customers' reviews of them, newest first."""
    person = state.need("staff", "用户不存在", user_id=required(form, "user_id"))
    data = {"user_id": person["user_id"], "reply_name": person["name"], "head_img": state.url(person["head_img"]),
            "servers_num": person["service"], "act_num": person["behavior"], "speed_num": person["speed"],
            "pageinfo": {}}
    data["list"] = [{"id": r["id"], "reviewers_id": r["member_id"], "review_name": r["member_name"],
                     "img": state.url(r["member_avatar"]), "content": r["content"], "createtime": r["add_time"],
                     "recontent": r["recontent"], "retime": r["re_time"]}
                    for r in page(reviews_of(state, person["user_id"]), form)]
    return data


def add_reply(state, form):
    review_id, content = required(form, "id", "content")
    review = state.need("reviews", "评价不存在", id=review_id)
    if review["recontent"]:
        raise Fail(202, "已经评价过了")
    review["recontent"] = content
    review["re_time"] = time.strftime("%Y-%m-%d %H:%M:%S")
    return {}, "回复成功"


def credits(state, person):
    return {"seller_id": person["user_id"], "seller_name": person["name"],
            "seller_avatar": state.url(person["head_img"]), "service_credit": person["service"],
            "desc_credit": person["behavior"], "delivery_credit": person["speed"], "is_work": person["is_work"]}


def housekeepers(state, form):
    """The shop's staff (not the owner): a name filters by part of the name; type "1" orders by the
    mean rating, best first, type "2" puts those at work first."""
    staff = [p for p in shop_staff(state, required(form, "storeid")) if p["role_id"] != "15"]
    name, kind = form.get("name", ""), form.get("type", "")
    if name:
        staff = [p for p in staff if name in p["name"]]
    if kind == "1":
        staff.sort(key=lambda p: -(float(p["service"]) + float(p["behavior"]) + float(p["speed"])))
    elif kind == "2":
        staff.sort(key=lambda p: p["is_work"] != "1")
    return [credits(state, p) for p in staff]


def housekeeper(state, form):
    """One person's ratings and the reviews of them."""
    person = state.need("staff", "管家不存在", user_id=required(form, "sellerid"))
    data = credits(state, person)
    data["eval_list"] = [{"member_id": r["member_id"], "member_name": r["member_name"], "content": r["content"],
                          "add_time": r["add_time"], "recontent": r["recontent"], "re_time": r["re_time"],
                          "member_avatar": state.url(r["member_avatar"])}
                         for r in reviews_of(state, person["user_id"])]
    return data


ROUTES = {
    "get_gjmain_url": main_info,
    "gj_evaluation_url": evaluation,
    "gj_evaluation_add_url": add_reply,
    "manage_houskeeper_url": housekeepers,
    "manage_details_url": housekeeper,
}
