"""Sales figures of a merchant (ShopInfoApi.getShopSaleInfo, getShopSaleList).

The seed (seed/sales.json) holds one month of daily figures per merchant: `days` gives [count, amount]
for day 1, 2, ... of `year` ("YYYY-MM"); `total` is the all-time amount. The month's and the week's
figures (the week being the month's last seven days) are summed from the days.
"""
from core import required


def month_of(state, user_id):
    """The merchant's seeded month: (year, [(date, count, amount)]); ("", []) when there is none."""
    state.need("users", "用户不存在", user_id=user_id)
    row = state.find("sales", user_id=user_id)
    if row is None:
        return "", []
    days = [("%s-%02d" % (row["year"], n + 1), count, amount) for n, (count, amount) in enumerate(row["days"])]
    return row["year"], days


def sums(days):
    return str(sum(count for _, count, _ in days)), "%.2f" % sum(float(amount) for _, _, amount in days)


def sale_info(state, form):
    user_id = required(form, "userId")
    _, days = month_of(state, user_id)
    total = (state.find("sales", user_id=user_id) or {}).get("total", "0.00")
    month_nums, month_sales = sums(days)
    week_nums, week_sales = sums(days[-7:])
    return {"user_id": user_id, "month_nums": month_nums, "month_sales": month_sales,
            "week_nums": week_nums, "week_sales": week_sales, "sales": total}


def sale_list(state, form):
    year, days = month_of(state, required(form, "userId"))
    return {"year": year, "goods_list": [{"date": date, "sales_nums": str(count), "sales_amount": amount}
                                         for date, count, amount in days]}


ROUTES = {
    "shop_salesInfo_url": sale_info,
    "shop_sales_url": sale_list,
}
