"""The merchant's customers and their orders in the shop (PersonalInfoApi customer calls)."""
from core import Fail, required
from handlers.order import merchant_shop, shop_name


def shop_orders_of(state, customer):
    orders = [o for o in state["orders"] if o["user_id"] == customer["user_id"] and o["shop_id"] == customer["shop_id"]]
    return sorted(orders, key=lambda o: o["create_time"], reverse=True)


def customers(state, form):
    shop = merchant_shop(state, required(form, "userId"))
    return [{"head_img": state.url(c["head_img"]), "username": c["username"], "phone": c["phone"],
             "order_nums": str(len(shop_orders_of(state, c))), "sid": c["shop_id"], "user_id": c["user_id"]}
            for c in state["customers"] if c["shop_id"] == shop]


def customer_details(state, form):
    """One customer's card and orders in a shop (userId is the customer's, shopId the shop's)."""
    user_id, shop = required(form, "userId", "shopId")
    customer = state.find("customers", user_id=user_id, shop_id=shop)
    if customer is None:
        raise Fail(501, "客户不存在")
    orders = shop_orders_of(state, customer)
    data = dict((k, customer[k]) for k in ("username", "phone", "vallage_name", "vallage_city", "address",
                                            "user_weixin", "remark"))
    data.update(head_img=state.url(customer["head_img"]), order_count=str(len(orders)),
                shop_name=shop_name(state, shop),
                order_list=[{"order_id": o["id"], "user_id": o["user_id"], "order_no": o["order_no"],
                             "status": o["order_state"], "accept_name": o["accept_name"],
                             "create_time": o["create_time"], "goods_img": state.url(o["goods"][0]["img"])}
                            for o in orders])
    return data


ROUTES = {
    "personal_customerinfo_url": customers,
    "personal_customerxiangxi_url": customer_details,
}
