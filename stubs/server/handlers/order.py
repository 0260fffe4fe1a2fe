"""Orders of the merchant's shop: lists by state, details, shipping, cancelling, returns (OrderInfoApi).

An order's list state follows from its fields: closed once order_state is "0", finished once finnshed_time
is set, in the returns list while refund_state is "1", else pending (20, paid), shipped (30) or signed for (40).
"""
import json
import time

from core import Fail, page, required

LIST_STATES = {"20": "1", "40": "2", "30": "3"}


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def money(value):
    return "%.2f" % value


def merchant_shop(state, user_id):
    """The shop id of a merchant (an app user)."""
    return state.need("users", "用户不存在", user_id=user_id)["shop_id"]


def list_state(order):
    """(type, status) of the tab that lists the order: type 1 进行中 (status 1-4), 2 已完成, 3 已关闭."""
    if order["order_state"] == "0":
        return "3", ""
    if order["finnshed_time"] != "0":
        return "2", ""
    if order["refund_state"] == "1":
        return "1", "4"
    return "1", LIST_STATES.get(order["order_state"], "1")


def total(order):
    """What the customer paid: the goods plus the freight."""
    goods = sum(float(g["real_price"]) * int(g["goods_nums"]) for g in order["goods"])
    return goods + float(order["real_freight"])


def find_order(state, order_id, user_id):
    """An order that the user may see: a merchant of its shop or the customer who placed it."""
    order = state.need("orders", "订单不存在", id=order_id)
    user = state.find("users", user_id=user_id)
    if order["user_id"] != user_id and (user is None or user["shop_id"] != order["shop_id"]):
        raise Fail(501, "订单不存在")
    return order


def shop_name(state, shop_id):
    shop = state.find("shops", id=shop_id)
    return shop["shop_name"] if shop else ""


def goods_lines(state, order, img_key="img", price_key="real_price"):
    return [{"goods_id": g["goods_id"], "goods_name": g["goods_name"], img_key: state.url(g["img"]),
             "goods_array": g["goods_array"], "goods_nums": g["goods_nums"], price_key: g["real_price"]}
            for g in order["goods"]]


def order_list(state, form):
    shop = merchant_shop(state, required(form, "userId"))
    kind, status, keyword = form.get("type", ""), form.get("status", ""), form.get("keyword", "").strip()
    rows = []
    for order in sorted(state["orders"], key=lambda o: o["create_time"], reverse=True):
        where = list_state(order)
        if order["shop_id"] != shop or (kind and where[0] != kind) or (status and where[1] != status):
            continue
        if keyword and keyword not in order["order_no"] and keyword not in order["accept_name"] \
                and not any(keyword in g["goods_name"] for g in order["goods"]):
            continue
        rows.append({"id": order["id"], "order_no": order["order_no"], "accept_name": order["accept_name"],
                     "distribution_status": order["distribution_status"], "shop_name": shop_name(state, shop),
                     "create_time": order["create_time"], "refund": order["refund_state"],
                     "order_state": order["order_state"], "goodsList": goods_lines(state, order)})
    return page(rows, form)


def order_details(state, form):
    user_id, order_id = required(form, "userId", "orderId")
    order = find_order(state, order_id, user_id)
    paid = money(total(order))
    return {"id": order["id"], "order_no": order["order_no"], "shop_name": shop_name(state, order["shop_id"]),
            "accept_name": order["accept_name"], "mobile": order["mobile"], "address": order["address"],
            "create_time": order["create_time"], "finnshed_time": order["finnshed_time"],
            "order_state": order["order_state"], "refund_state": order["refund_state"],
            "pay_status": "1" if order["pay_time"] else "0", "pay_name": order["pay_name"], "pay_amount": paid,
            "real_price": paid, "real_freight": order["real_freight"], "isfree": order["isfree"],
            "distribution_name": order["distribution_name"], "distribution_status": order["distribution_status"],
            "is_gto": "0", "goods_list": goods_lines(state, order), "express": order["express"]}


def merchant_order(state, form):
    """The order a merchant acts on, which must be one of the shop's."""
    user_id, order_id = required(form, "userId", "orderId")
    order = state.need("orders", "订单不存在", id=order_id)
    if order["shop_id"] != merchant_shop(state, user_id):
        raise Fail(501, "订单不存在")
    return order


def pending_order(state, form):
    order = merchant_order(state, form)
    if list_state(order) != ("1", "1"):
        raise Fail(501, "订单不是待处理状态")
    return order


def delivery_types(state, form):
    pending_order(state, form)
    return [{"id": t["id"], "name": t["name"]} for t in state["delivery_types"]]


def couriers(state, form):
    return [{"id": c["id"], "name": c["name"]} for c in state["couriers"]]


def pickup_stores(state, form):
    """The shops where the order's goods can be picked up (every shop of the platform)."""
    try:
        lines = json.loads(required(form, "json_data"))["since"]
    except (ValueError, KeyError, TypeError):
        raise Fail(202, "参数有误")
    if not lines:
        raise Fail(202, "参数有误")
    return {"since": [{"store_id": s["id"], "store_name": s["shop_name"], "store_phone": s["phone"],
                       "store_address": s["province"] + s["city"] + s["area"] + s["address"]}
                      for s in state["shops"]]}


def send(state, form):
    """Ships a pending order: 0 own delivery, 1 pick-up store, 2 courier with tracking number, 3 housekeeper."""
    order = pending_order(state, form)
    kind = form.get("type", "")
    names = {t["id"]: t for t in state["delivery_types"]}
    if kind not in names:
        raise Fail(202, "发货方式有误")
    if kind == "1":
        store = state.need("shops", "自提店铺不存在", id=required(form, "shopId"))
        name, note = names[kind]["name"], "商品已发往自提点：%s（%s）" % (store["shop_name"], store["address"])
    elif kind == "2":
        courier = state.need("couriers", "物流公司不存在", id=required(form, "deliveryId"))
        code = required(form, "deliveryCode")
        name, note = courier["name"], "【%s】已揽收，运单号：%s" % (courier["name"], code)
    elif kind == "3":
        if form.get("deliveryId") != names[kind].get("delivery_id"):
            raise Fail(202, "配送方式有误")
        name, note = names[kind]["name"], "管家已接单，正在配送"
    else:
        required(form, "shopId")
        name, note = names[kind]["name"], "商家已发货，由门店自主配送"
    stamp = now()
    order.update(order_state="30", distribution_status="1", distribution_name=name, delivery_type=kind,
                 delivery_id=form.get("deliveryId", ""), delivery_code=form.get("deliveryCode", ""),
                 pickup_store=form.get("shopId", "") if kind == "1" else "")
    order["express"].insert(0, {"context": note, "ftime": stamp, "time": stamp})
    state.log("order %s shipped: type %s %s" % (order["id"], kind, name))
    return {}, "发货成功"


def single_back(state, form):
    """Sends a pending order back (退单): the order closes and the payment is refunded."""
    order = pending_order(state, form)
    order["order_state"] = "0"
    if order["pay_time"]:
        order["refund_state"] = "2"
    state.log("order %s sent back" % order["id"])
    return {}, "退单成功"


def refund_details(state, form):
    order = merchant_order(state, form)
    refund = order.get("refund")
    if not refund:
        raise Fail(501, "没有退款申请")
    data = {"id": order["id"], "order_no": order["order_no"], "shop_name": shop_name(state, order["shop_id"]),
            "address": order["address"], "distribution_status": order["distribution_status"],
            "accept_name": order["accept_name"], "mobile": order["mobile"], "goodsList": goods_lines(state, order)}
    data.update((k, refund[k]) for k in ("re_type", "re_no", "re_amount", "re_reason", "re_content", "re_time"))
    return data


def refundment(state, form):
    """Answers a return request: type 2 agrees (the order closes, refunded), 1 refuses (the order goes on)."""
    order = merchant_order(state, form)
    if order["refund_state"] != "1":
        raise Fail(501, "没有待处理的退款申请")
    kind = form.get("type", "")
    if kind == "2":
        order.update(refund_state="2", order_state="0")
    elif kind == "1":
        order["refund_state"] = "0"
    else:
        raise Fail(202, "处理方式有误")
    state.log("order %s refund answered: %s" % (order["id"], kind))
    return {}, "处理成功"


ROUTES = {
    "orderadmin_url": order_list,
    "order_details_url": order_details,
    "shop_senddeliver_type_url": delivery_types,
    "shop_wuliu_type_url": couriers,
    "shopsaddress_url": pickup_stores,
    "order_send_delivery": send,
    "shop_singleback_url": single_back,
    "refund_Info_url": refund_details,
    "order_refundment": refundment,
}
