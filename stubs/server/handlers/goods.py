"""Goods (ShopInfoApi): a shop's own goods by tab, sort and keyword, shelf state, stock batches and the
alarm lamp, the platform catalogue and putting its goods on sale, details with comments, new goods,
goods editing, categories and channels for them, and picture uploads.

Goods states as the screens use them: "1" on sale (上架), "2" off the shelf (下架), "10" deleted.
"""
import datetime
import json

from core import Fail, page, required

from handlers.category import visible, ancestors

LOW_STOCK = 10  # fewer pieces than this lights the stock lamp
WARN_DAYS = 7  # a watched batch that ends within this many days lights the shelf-life lamp


def shop_of(state, user_id):
    return state.need("users", "用户不存在", user_id=user_id)["shop_id"]


def goods_of(state, goods_id):
    row = state.find("goods", id=goods_id)
    if row is None or row["state"] == "10":
        raise Fail(501, "商品不存在")
    return row


def now():
    return datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")


def alarm(state, goods):
    """"0" none, "1" low stock, "2" a watched batch near or past its end, "3" both."""
    low = int(goods["store_nums"] or 0) < LOW_STOCK
    edge = (datetime.date.today() + datetime.timedelta(days=WARN_DAYS)).isoformat()
    ending = any(b["is_alarm"] == "0" and b["end_time"] <= edge
                 for b in state["batches"] if b["goods_id"] == goods["id"])
    return "3" if low and ending else "1" if low else "2" if ending else "0"


def row(state, goods):
    return {
        "id": goods["id"], "goods_name": goods["goods_name"], "img": state.url(goods["imgs"][0] if goods["imgs"] else ""),
        "sell_price": goods["sell_price"], "sale": goods["sale"], "store_nums": goods["store_nums"],
        "create_time": goods["create_time"], "alarm": alarm(state, goods), "market_price": goods["market_price"],
    }


def goods_list(state, form):
    """shopinfo_url: type "1" on sale (status "1" by sales, "2" by remaining stock, "3" newest), "2" off
    the shelf, "" all; keyword filters by name."""
    shop = shop_of(state, required(form, "userId"))
    kind, status, keyword = form.get("type", ""), form.get("status", ""), form.get("keyword", "")
    rows = [g for g in state["goods"] if g["shop_id"] == shop and g["state"] != "10"
            and (kind == "" or g["state"] == kind) and keyword in g["goods_name"]]
    if status == "1":
        rows.sort(key=lambda g: -int(g["sale"]))
    elif status == "2":
        rows.sort(key=lambda g: int(g["store_nums"]))
    elif status == "3":
        rows.sort(key=lambda g: g["create_time"], reverse=True)
    return [row(state, g) for g in page(rows, form)]


def operate(state, form):
    """operation_shop_url: sets a goods item's state ("1" on sale, "2" off the shelf, "10" deleted)."""
    shop, goods_id, goods_state = required(form, "storeId", "goodsId", "goods_state")
    if goods_state not in ("1", "2", "10"):
        raise Fail(202, "参数有误")
    goods = goods_of(state, goods_id)
    if goods["shop_id"] != shop:
        raise Fail(501, "商品不存在")
    goods["state"] = goods_state
    return {}, "操作成功"


def batches(state, form):
    """editshps_bzq_url: the stock batches of one item."""
    shop, goods_id = required(form, "storeId", "goodsId")
    return [{k: b[k] for k in ("goods_id", "id", "store_id", "goods_date", "goods_storage", "is_alarm", "goods_day",
                                "end_time")}
            for b in state["batches"] if b["goods_id"] == goods_id and b["store_id"] == shop]


def add_batch(state, goods, shop, date, amount):
    try:
        start = datetime.datetime.strptime(date, "%Y-%m-%d").date()
        pieces = int(amount)
    except ValueError:
        raise Fail(202, "参数有误")
    state["batches"].append({
        "id": state.new_id(), "goods_id": goods["id"], "store_id": shop, "goods_date": date,
        "goods_storage": str(pieces), "is_alarm": "0", "goods_day": goods["shelf_days"],
        "end_time": (start + datetime.timedelta(days=int(goods["shelf_days"]))).isoformat(),
    })
    goods["store_nums"] = str(int(goods["store_nums"]) + pieces)


def add_stock(state, form):
    """addupdate_shops_url: adds a stock batch (production date, pieces) and sets the price."""
    shop, goods_id, date, amount, price = required(form, "storeId", "goodsId", "goodsDate", "goodsStorage",
                                                   "goods_price")
    goods = goods_of(state, goods_id)
    add_batch(state, goods, shop, date, amount)
    goods["sell_price"] = price
    return {}, "添加成功"


def sold_state(state, form):
    """update_Goods_soldstate_url: switches a batch's watch ("0" watched, "1" off); data is the item's lamp."""
    batch_id, is_alarm = required(form, "id", "is_alarm")
    batch = state.need("batches", "参数值不存在", id=batch_id)
    batch["is_alarm"] = is_alarm
    return alarm(state, goods_of(state, batch["goods_id"])), "操作成功"


def catalogue(state, form):
    """gh_shopscount_url: the platform's goods, the same for every shop (storeId is not needed); gcid (a
    category and what is under it), name and type ("1" by sales, "2" by price, "3" by stock) filter and sort."""
    gcid, name, kind = form.get("gcid", ""), form.get("name", ""), form.get("type", "")
    rows = [c for c in state["catalogue"] if name in c["goods_name"]
            and (gcid == "" or gcid in ancestors(state, c["class_id"]))]
    if kind == "1":
        rows.sort(key=lambda c: -int(c["goods_salenum"]))
    elif kind == "2":
        rows.sort(key=lambda c: float(c["goods_price"]))
    elif kind == "3":
        rows.sort(key=lambda c: -int(c["goods_storage"]))
    return [dict({k: c[k] for k in ("store_id", "goods_id", "goods_name", "goods_marketprice", "goods_price",
                                   "goods_storage", "goods_salenum")}, goods_image=state.url(c["goods_image"]))
            for c in page(rows, form)]


def shelve_catalogue(state, form):
    """Immediately_ShelvesShops_url: takes a catalogue item into the user's shop with a first batch;
    goods_state "1" puts it on sale, "0" keeps it off the shelf until then."""
    goods_id, date, amount, user_id, price, goods_state = required(
        form, "goodsId", "end_time", "storeage", "userId", "goods_price", "goods_state")
    shop = shop_of(state, user_id)
    source = state.need("catalogue", "商品不存在", goods_id=goods_id)
    if int(amount) > int(source["goods_storage"]):
        raise Fail(202, "库存不足")
    goods = state.find("goods", shop_id=shop, catalogue_id=goods_id)
    if goods is None or goods["state"] == "10":
        goods = {
            "id": state.new_id(), "shop_id": shop, "catalogue_id": goods_id, "goods_name": source["goods_name"],
            "imgs": [source["goods_image"]], "content_imgs": [], "sell_price": price,
            "market_price": source["goods_marketprice"], "sale": "0", "store_nums": "0", "create_time": now(),
            "state": "2", "class_id": source["class_id"], "favorite": "0", "content": "", "specs": [],
            "comments": [], "shelf_days": source["shelf_days"], "channel": "", "isfree": "0", "isPriv": "0",
        }
        state["goods"].append(goods)
    add_batch(state, goods, shop, date, amount)
    source["goods_storage"] = str(int(source["goods_storage"]) - int(amount))
    goods["sell_price"] = price
    if goods_state == "1":
        goods["state"] = "1"
    return {}, "操作成功"


def details(state, form):
    """shopinfo_details_url: an item with its pictures, specifications and comments."""
    goods = goods_of(state, required(form, "goodsId"))
    comments = goods["comments"]
    average = sum(float(c["rank"]) for c in comments) / len(comments) if comments else 0
    return {
        "id": goods["id"], "name": goods["goods_name"], "img": state.url(goods["imgs"][0] if goods["imgs"] else ""),
        "sell_price": goods["sell_price"], "sale": goods["sale"], "favorite": goods["favorite"],
        "content": goods["content"], "Eval_num": str(len(comments)), "Eval_avg": "%.1f" % average if comments else "0",
        "market_price": goods["market_price"], "imgarray": [{"path": state.url(i)} for i in goods["imgs"]],
        "specific": goods["specs"],
        "Eval": [dict(c, head_ico=state.url(c["head_ico"])) for c in comments],
    }


def classes(state, form):
    """goods_class_list: the categories a new item can go in (the lowest level)."""
    user = state.need("users", "用户不存在", user_id=required(form, "userId"))
    return [{"id": c["id"], "name": c["name"]} for c in visible(state, user["shop_id"]) if c["level"] == "3"]


def channels(state, form):
    """goods_pingdao_list: the channels an item can be published in."""
    required(form, "userId")
    return [{"id": c["id"], "name": c["name"]} for c in state["channels"]]


def upload(state, form):
    """goods_uploadimg: keeps a Base64 picture. The object form {complete_path, img_path} of
    ShopInfoApi.uploadRebackOne, the one the screens use."""
    name = state.store_image(required(form, "photo"))
    return {"complete_path": state.url(name), "img_path": name}, "上传成功"


def paths(text):
    return [p for p in text.split(",") if p]


def new_goods(state, form):
    """add_newshops_url: a new item of the shop, on sale with no stock yet."""
    shop, name = required(form, "storeId", "goods_name")
    class_id = required(form, "goodsClass")
    state.need("categories", "分类不存在", id=class_id)
    state["goods"].append({
        "id": state.new_id(), "shop_id": shop, "goods_name": name, "imgs": paths(form.get("img", "")),
        "content_imgs": paths(form.get("content", "")), "sell_price": "0.00", "market_price": "0.00", "sale": "0",
        "store_nums": "0", "create_time": now(), "state": "1", "class_id": class_id, "favorite": "0",
        "content": "", "specs": [], "comments": [], "shelf_days": "30", "channel": "", "isfree": "0", "isPriv": "0",
    })
    return {}, "添加成功"


def edit_info(state, form):
    """goods_getgoodseditinfo: an item's master data for the editing screen."""
    required(form, "userId")
    goods = goods_of(state, required(form, "goodsId"))
    category = state.find("categories", id=goods["class_id"])
    return {
        "id": goods["id"], "name": goods["goods_name"], "channel": goods["channel"], "is_del": "0",
        "isPriv": goods["isPriv"], "isfree": goods["isfree"], "classId": goods["class_id"],
        "className": category["name"] if category else "", "sell_area": "", "up_time": goods["create_time"],
        "down_time": "", "parame_products": [{"price": s["sell_price"], "type": s["value"], "store_num": s["store_nums"]}
                                             for s in goods["specs"]],
        "parame_goods": {"price": goods["sell_price"], "store_num": goods["store_nums"]},
        "img_path": goods["imgs"], "complete_path": [state.url(i) for i in goods["imgs"]],
        "img_content": goods["content_imgs"], "complete_content": [state.url(i) for i in goods["content_imgs"]],
    }


def edit(state, form):
    """goods_goodsedit: saves an item's master data; parame carries the single price and stock."""
    user_id, goods_id, name, class_id = required(form, "userId", "goodsId", "name", "classId")
    goods = goods_of(state, goods_id)
    if goods["shop_id"] != shop_of(state, user_id):
        raise Fail(501, "商品不存在")
    state.need("categories", "分类不存在", id=class_id)
    try:
        single = json.loads(form.get("parame") or "{}").get("parame_goods") or {}
    except ValueError:
        raise Fail(202, "参数有误")
    goods.update(goods_name=name, class_id=class_id, imgs=paths(form.get("img", "")),
                 content_imgs=paths(form.get("content", "")), channel=form.get("channel", ""),
                 isfree=form.get("isfree", "0"), isPriv=form.get("isPriv", "0"))
    if single.get("price"):
        goods["sell_price"] = single["price"]
    if single.get("store_num"):
        goods["store_nums"] = single["store_num"]
    return {}, "保存成功"


ROUTES = {
    "shopinfo_url": goods_list,
    "operation_shop_url": operate,
    "editshps_bzq_url": batches,
    "addupdate_shops_url": add_stock,
    "update_Goods_soldstate_url": sold_state,
    "gh_shopscount_url": catalogue,
    "Immediately_ShelvesShops_url": shelve_catalogue,
    "shopinfo_details_url": details,
    "goods_class_list": classes,
    "goods_pingdao_list": channels,
    "goods_uploadimg": upload,
    "add_newshops_url": new_goods,
    "goods_getgoodseditinfo": edit_info,
    "goods_goodsedit": edit,
}
