"""Goods categories (ShopInfoApi): the three-level tree, the children of one category, and adding one.

The platform's categories (shop_id "0") are seen by every shop; a category a shop adds is its own.
"""
from core import Fail, required


def visible(state, shop):
    return [c for c in state["categories"] if c["shop_id"] in ("0", shop)]


def ancestors(state, class_id):
    """The ids of a category and of every category above it."""
    ids = []
    while class_id and class_id != "0":
        ids.append(class_id)
        row = state.find("categories", id=class_id)
        class_id = row["parent_id"] if row else ""
    return ids


def shop_of(state, form):
    return state.need("users", "用户不存在", user_id=required(form, "userId"))["shop_id"]


def node(row):
    return {k: row[k] for k in ("id", "parent_id", "name", "sort")}


def tree(state, form):
    """get_classfication_list: level one, each with "two", each of those with "three"."""
    rows = visible(state, shop_of(state, form))

    def under(parent):
        return [c for c in rows if c["parent_id"] == parent]
    return [dict(node(one), two=[dict(node(two), three=[node(three) for three in under(two["id"])])
                                 for two in under(one["id"])])
            for one in under("0")]


def children(state, form):
    """get_classfication_sum_url: the categories right under parentId."""
    shop = shop_of(state, form)
    parent = required(form, "parentId")
    return [{"id": c["id"], "name": c["name"]} for c in visible(state, shop) if c["parent_id"] == parent]


def add(state, form):
    """add_classfication_url: a new category of the user's shop under parentId ("0" for level one)."""
    shop = shop_of(state, form)
    name, parent = required(form, "className", "parentId")
    if parent == "0":
        level = "1"
    else:
        above = state.find("categories", id=parent)
        if above is None or above["shop_id"] not in ("0", shop) or above["level"] == "3":
            raise Fail(501, "上级分类不存在")
        level = str(int(above["level"]) + 1)
    if any(c["parent_id"] == parent and c["name"] == name for c in visible(state, shop)):
        raise Fail(204, "分类已存在")
    siblings = [c for c in visible(state, shop) if c["parent_id"] == parent]
    state["categories"].append({"id": state.new_id(), "parent_id": parent, "name": name, "level": level,
                                "sort": str(len(siblings) + 1), "shop_id": shop})
    return {}, "添加成功"


def all_classes(state, form):
    """get_all_classList: the same tree, each top category wrapped in "city"."""
    return [{"city": one} for one in tree(state, form)]


ROUTES = {
    "get_classfication_list": tree,
    "get_classfication_sum_url": children,
    "add_classfication_url": add,
    "get_all_classList": all_classes,
}
