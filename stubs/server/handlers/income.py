"""The merchant's income: totals, withdrawals, income flow with its orders, bank cards, pay password (MyIncomeApi).

The app sends the pay password as MD5 when withdrawing and as typed when binding or unbinding a card; the
stand-in keeps it as set and checks each call the way it is sent.
"""
import hashlib

from core import Fail, required
from handlers.order import goods_lines, money, now, shop_name, total
from handlers.user import check_sms


def account(state, form):
    return state.need("income_accounts", "用户不存在", user_id=required(form, "userId"))


def counts(state, form):
    acc = account(state, form)
    return {"amount": acc["amount"], "cash_yes": acc["cash_yes"], "cash_no": acc["cash_no"]}


def withdrawals(state, form):
    acc = account(state, form)
    return [{"amount": w["amount"], "balance": w["balance"], "creat_time": w["creat_time"]}
            for w in state["withdrawals"] if w["user_id"] == acc["user_id"]]


def user_card(state, acc, bank_no):
    for card in state["bank_cards"]:
        if card["user_id"] == acc["user_id"] and card["bank_no"] == bank_no:
            return card
    raise Fail(501, "银行卡不存在")


def withdraw(state, form):
    acc = account(state, form)
    bank_no, pwd, amount = required(form, "bankNo", "payPwd", "amount")
    user_card(state, acc, bank_no)
    if not acc["pay_pwd"] or hashlib.md5(acc["pay_pwd"].encode()).hexdigest() != pwd.lower():
        raise Fail(508, "支付密码错误")
    try:
        value = float(amount)
    except ValueError:
        raise Fail(202, "提现金额有误")
    if value <= 0:
        raise Fail(202, "提现金额有误")
    if value > float(acc["cash_no"]):
        raise Fail(501, "可提现金额不足")
    acc["cash_no"] = money(float(acc["cash_no"]) - value)
    acc["cash_yes"] = money(float(acc["cash_yes"]) + value)
    state["withdrawals"].insert(0, {"user_id": acc["user_id"], "amount": money(value), "balance": acc["cash_no"],
                                    "creat_time": now()})
    state.log("withdrawal of %s by %s to %s" % (money(value), acc["user_id"], bank_no))
    return {}, "提现申请已提交，预计1-3个工作日到账"


def shop_orders(state, user_id):
    user = state.need("users", "用户不存在", user_id=user_id)
    return [o for o in state["orders"] if o["shop_id"] == user["shop_id"]]


def income_flow(state, form):
    """One entry per paid order of the merchant's shop: 1 paid, 2 refunded."""
    rows = []
    for order in sorted(shop_orders(state, required(form, "userId")), key=lambda o: o["pay_time"], reverse=True):
        if not order["pay_time"]:
            continue
        rows.append({"order_id": order["id"], "order_no": order["order_no"], "accept_name": order["accept_name"],
                     "pay_time": order["pay_time"], "real_amount": money(total(order)),
                     "pay_status": "2" if order["refund_state"] == "2" else "1",
                     "good_img": state.url(order["goods"][0]["img"])})
    return rows


def income_order(state, form):
    order = state.need("orders", "订单不存在", id=required(form, "orderId"))
    return {"order_id": order["id"], "order_no": order["order_no"], "accept_name": order["accept_name"],
            "mobile": order["mobile"], "address": order["address"], "order_state": order["order_state"],
            "refund_state": order["refund_state"], "finnshed_time": order["finnshed_time"],
            "delivery_name": order["distribution_name"], "real_price": money(total(order)),
            "distribution_status": order["distribution_status"], "create_time": order["create_time"],
            "pay_name": order["pay_name"], "shop_name": shop_name(state, order["shop_id"]),
            "isfree": str(order["isfree"]), "real_freight": order["real_freight"],
            "goods_list": goods_lines(state, order, "goods_img", "goods_price"), "express": order["express"]}


def card_row(state, card):
    return {"id": card["id"], "bank_no": card["bank_no"], "bank_endno": card["bank_no"][-4:],
            "bank_type": card["bank_type"], "bank_deposit": card["bank_deposit"],
            "reserve_name": card["reserve_name"], "bank_logo": state.url(card["bank_logo"])}


def cards(state, form):
    acc = account(state, form)
    return {"pay_status": "1" if acc["pay_pwd"] else "0",
            "banklist": [card_row(state, c) for c in state["bank_cards"] if c["user_id"] == acc["user_id"]]}


def card_details(state, form):
    acc = account(state, form)
    card = user_card(state, acc, required(form, "bankNo"))
    user = state.find("users", user_id=acc["user_id"])
    row = card_row(state, card)
    row.update(user_id=card["user_id"], reserve_mobile=card["reserve_mobile"], status=card["status"],
               bd_time=card["bd_time"], user_name=user["user_name"] if user else "")
    return [row]


def bank_bin(state, bank_no):
    for row in state["bank_bins"]:
        if bank_no.startswith(row["prefix"]):
            return row
    raise Fail(501, "暂不支持该银行卡")


def card_type(state, form):
    bank_no = required(form, "bankNo")
    return {"bank_no": bank_no, "bank_type": bank_bin(state, bank_no)["bank_type"]}


def bind(state, form):
    """Binds a card after the SMS code (type 1) of its phone; sets the pay password on the first card."""
    acc = account(state, form)
    bank_no, bank_type, deposit, name, mobile, code = required(
        form, "bankNo", "bankType", "bankDeposit", "reserveNmae", "reserveMobile", "code")
    pwd, again = form.get("payPwd", ""), form.get("repayPwd", "")
    if not acc["pay_pwd"] and not pwd:
        raise Fail(501, "请先设置支付密码")
    if pwd != again:
        raise Fail(501, "两次输入的支付密码不一致")
    if any(c["bank_no"] == bank_no for c in state["bank_cards"]):
        raise Fail(501, "该银行卡已绑定")
    found = bank_bin(state, bank_no)
    check_sms(state, mobile, "1", code)
    if pwd:
        acc["pay_pwd"] = pwd
    card = {"id": state.new_id(), "user_id": acc["user_id"], "bank_no": bank_no, "bank_type": bank_type,
            "bank_deposit": deposit, "reserve_name": name, "reserve_mobile": mobile, "status": "1",
            "bd_time": now(), "bank_logo": found["bank_logo"]}
    state["bank_cards"].append(card)
    state.log("card %s bound for %s" % (bank_no, acc["user_id"]))
    return {"id": card["id"], "user_id": card["user_id"], "bank_no": bank_no}, "绑定成功"


def unbind(state, form):
    acc = account(state, form)
    bank_no, pwd = required(form, "bankNo", "payPwd")
    card = user_card(state, acc, bank_no)
    if not acc["pay_pwd"] or acc["pay_pwd"] != pwd:
        raise Fail(508, "支付密码错误")
    state["bank_cards"].remove(card)
    state.log("card %s unbound for %s" % (bank_no, acc["user_id"]))
    return {}, "解绑成功"


ROUTES = {
    "myincome_count_url": counts,
    "money_tixian_list_url": withdrawals,
    "money_tixian_url": withdraw,
    "income_water_url": income_flow,
    "income_water_detail_url": income_order,
    "bd_bank_url": cards,
    "bd_bankdetail_url": card_details,
    "bd_bankdtype_url": card_type,
    "bind_bank_url": bind,
    "unbind_bank_url": unbind,
}
