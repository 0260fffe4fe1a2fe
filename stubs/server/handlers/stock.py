"""Stock transfers between shops and loss reports (ShopInfoApi, the 盘点 screens).

Transfer states (approve): "1" applied, "2" cancelled, "3"/"4" accepted/refused by the receiving
shop, "5"/"6" accepted/refused by the platform. Loss states: "0" pending, "1" passed, "2" refused.
"""
from core import Fail, page, required

from handlers.goods import goods_of, now, shop_of

TRANSFER_STATES = {"1": "申请中", "2": "已取消", "3": "被调店铺同意", "4": "被调店铺拒绝", "5": "平台同意", "6": "平台拒绝"}
LOSS_STATES = {"0": "待审核", "1": "审核通过", "2": "不通过"}


def shop_name(state, shop):
    row = state.find("shops", id=shop)
    return row["shop_name"] if row else ""


def list_row(state, row):
    return {"goods_name": row["goods_name"], "goods_image": state.url(row["goods_image"]),
            "approve": row["approve"], "approve_name": row["approve_name"], "approve_time": row["approve_time"],
            "addtime": row["addtime"], "approve_type": row["approve_type"], "id": row["id"]}


def newest(rows):
    return sorted(rows, key=lambda r: r["addtime"], reverse=True)


def shops(state, form):
    """trans_mainshoplist: the other shops a transfer can go to."""
    own = required(form, "storeId")
    return [{"shopId": s["id"], "shopName": s["shop_name"]} for s in page(state["shops"], form) if s["id"] != own]


def transfers(state, form):
    """transfer_goodslist: type "1" the shop's outbound transfers, "2" the inbound ones."""
    shop = shop_of(state, required(form, "userId"))
    side = {"1": "from_store", "2": "to_store"}.get(required(form, "type"))
    if side is None:
        raise Fail(202, "参数有误")
    return [list_row(state, t) for t in page(newest(r for r in state["transfers"] if r[side] == shop), form)]


def apply_transfer(state, form):
    """transfer_submit_transfergoods: applies to send pieces of one of the user's goods to another shop."""
    user_id, to_store, goods_id, nums, reason = required(form, "userId", "toStoreId", "goodsId", "nums", "reason")
    shop = shop_of(state, user_id)
    goods = goods_of(state, goods_id)
    state.need("shops", "门店不存在", id=to_store)
    if goods["shop_id"] != shop or to_store == shop:
        raise Fail(202, "参数有误")
    if not nums.isdigit() or not 0 < int(nums) <= int(goods["store_nums"]):
        raise Fail(202, "调拨数量有误")
    state["transfers"].append({
        "id": state.new_id(), "goods_id": goods_id, "goods_name": goods["goods_name"],
        "goods_image": goods["imgs"][0] if goods["imgs"] else "", "from_store": shop, "to_store": to_store,
        "goods_num": nums, "transfer_reason": reason, "approve": "1", "approve_name": TRANSFER_STATES["1"],
        "approve_reason": "", "approve_time": "", "approve_type": "1", "addtime": now(),
    })
    return {}, "提交成功"


def audit_transfer(state, form):
    """transfer_transferGoodsforb: the receiving shop accepts ("1") or refuses ("2") an applied transfer."""
    user_id, transfer_id, status = required(form, "userId", "transferId", "status")
    transfer = state.need("transfers", "调拨单不存在", id=transfer_id)
    if transfer["to_store"] != shop_of(state, user_id) or transfer["approve"] != "1" or status not in ("1", "2"):
        raise Fail(202, "不能审核此调拨单")
    transfer["approve"] = "3" if status == "1" else "4"
    transfer.update(approve_name=TRANSFER_STATES[transfer["approve"]], approve_reason=form.get("reason", ""),
                    approve_time=now())
    return {}, "提交成功"


def transfer_detail(state, form):
    """transfer_goodsinfo: one transfer (of the user's shop, either side)."""
    shop = shop_of(state, required(form, "userId"))
    t = state.need("transfers", "调拨单不存在", id=required(form, "transferId"))
    if shop not in (t["from_store"], t["to_store"]):
        raise Fail(501, "调拨单不存在")
    return {"id": t["id"], "store_from_name": shop_name(state, t["from_store"]),
            "store_to_name": shop_name(state, t["to_store"]), "approve_reason": t["approve_reason"],
            "transfer_reason": t["transfer_reason"], "approve": t["approve"], "approve_type": t["approve_type"],
            "goods_num": t["goods_num"], "goods_name": t["goods_name"]}


def losses(state, form):
    """loss_goodslist: the loss reports of the user's shop."""
    shop = shop_of(state, required(form, "userId"))
    return [list_row(state, r) for r in page(newest(r for r in state["losses"] if r["shop_id"] == shop), form)]


def report_loss(state, form):
    """loss_submit_lossgoods: reports pieces of one of the user's goods lost, with uploaded photos (img)."""
    user_id, goods_id, nums, reason = required(form, "userId", "goodsId", "nums", "reason")
    shop = shop_of(state, user_id)
    goods = goods_of(state, goods_id)
    if goods["shop_id"] != shop:
        raise Fail(202, "参数有误")
    if not nums.isdigit() or not 0 < int(nums) <= int(goods["store_nums"]):
        raise Fail(202, "报损数量有误")
    state["losses"].append({
        "id": state.new_id(), "shop_id": shop, "goods_id": goods_id, "goods_name": goods["goods_name"],
        "goods_image": goods["imgs"][0] if goods["imgs"] else "", "loss_num": nums, "loss_reason": reason,
        "loss_image": [p for p in form.get("img", "").split(",") if p], "approve": "0",
        "approve_name": LOSS_STATES["0"], "approve_reason": "", "approve_time": "", "approve_type": "1",
        "addtime": now(),
    })
    return {}, "提交成功"


def loss_detail(state, form):
    """loss_lossgoodsinfo: one loss report with its photos (addresses joined by commas)."""
    shop = shop_of(state, required(form, "userId"))
    r = state.need("losses", "报损单不存在", id=required(form, "lossId"))
    if r["shop_id"] != shop:
        raise Fail(501, "报损单不存在")
    return {"id": r["id"], "store_name": shop_name(state, shop), "loss_num": r["loss_num"],
            "loss_reason": r["loss_reason"], "loss_time": r["addtime"], "approve": r["approve"],
            "goods_name": r["goods_name"], "approve_reason": r["approve_reason"],
            "loss_image": ",".join(state.url(p) for p in r["loss_image"])}


ROUTES = {
    "trans_mainshoplist": shops,
    "transfer_goodslist": transfers,
    "transfer_submit_transfergoods": apply_transfer,
    "transfer_transferGoodsforb": audit_transfer,
    "transfer_goodsinfo": transfer_detail,
    "loss_goodslist": losses,
    "loss_submit_lossgoods": report_loss,
    "loss_lossgoodsinfo": loss_detail,
}
