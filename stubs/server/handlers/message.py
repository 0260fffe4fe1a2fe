"""The merchant's messages: the chat with the platform's administrator and the shop's system notices
(MyMessageApi).

seed/messages.json: `conversations` (one per merchant), `chat_messages` of a conversation (from "0" the
merchant, "1" the administrator; read "0" while the merchant has not seen it) and `system_messages` of a
shop. Chat texts are kept as the app posts them (URL-encoded; the chat screen URL-decodes them) and may
hold emoji codes "[emoji_N]". Threads page from their end: page 1 holds the latest ten, oldest first.
"""
import time
import urllib.parse

from core import Fail, page, required


def tail_page(rows, form, size=10):
    """Page `page` (from 1) counted from the end of the rows, in their order."""
    try:
        number = max(int(form.get("page") or 1), 1)
    except ValueError:
        number = 1
    end = len(rows) - (number - 1) * size
    return rows[max(end - size, 0):end] if end > 0 else []


def thread(state, comm_id):
    return [m for m in state["chat_messages"] if m["comm_id"] == comm_id]


def notices(state, store_id):
    rows = [n for n in state["system_messages"] if n["store_id"] == store_id]
    return sorted(rows, key=lambda n: n["sm_addtime"])


def notice(row):
    return {k: row[k] for k in ("sm_id", "smt_code", "store_id", "sm_content", "sm_addtime", "sm_readids",
                                "msg_type")}


def my_messages(state, form):
    """The latest chat message with the count of unread ones, and the shop's notices, newest first."""
    user = state.need("users", "用户不存在", user_id=required(form, "userId"))
    comm = {}
    conv = state.find("conversations", user_id=user["user_id"])
    if conv is not None:
        rows = thread(state, conv["id"])
        last = rows[-1] if rows else {"create_time": "", "message": ""}
        comm = {"id": conv["id"], "user_id": user["user_id"], "head_ico": state.url(conv["admin_img"]),
                "name": conv["admin_name"], "time": last["create_time"],
                "message": urllib.parse.unquote_plus(last["message"]), "admin_id": conv["admin_id"],
                "msg_type": "2", "comm_count": str(sum(1 for m in rows if m["read"] == "0"))}
    store = [notice(n) for n in reversed(notices(state, user["shop_id"]))]
    return {"comm": comm, "store": page(store, form)}


def system_messages(state, form):
    return [notice(n) for n in tail_page(notices(state, required(form, "storeId")), form)]


def chat(state, form):
    """A page of the chat; reading the latest page marks the administrator's messages read."""
    conv = state.need("conversations", "会话不存在", id=required(form, "commId"))
    user = state.need("users", "用户不存在", user_id=conv["user_id"])
    rows = thread(state, conv["id"])
    shown = tail_page(rows, form)
    if shown and shown[-1] is rows[-1]:
        for m in rows:
            m["read"] = "1"
    return {"name": user["real_name"] or user["user_name"], "head_ico": state.url(user["head_img"]),
            "admin_img": state.url(conv["admin_img"]), "comm_on": conv["comm_on"],
            "list": [{"create_time": m["create_time"], "message": m["message"], "from": m["from"]} for m in shown]}


def reply(state, form):
    user_id, comm_id, message = required(form, "userId", "commId", "message")
    conv = state.need("conversations", "会话不存在", id=comm_id)
    if conv["user_id"] != user_id:
        raise Fail(501, "会话不存在")
    state["chat_messages"].append({"comm_id": comm_id, "from": "0", "message": message,
                                   "create_time": time.strftime("%Y-%m-%d %H:%M:%S"), "read": "1"})
    return {}, "回复成功"


ROUTES = {
    "mymessage_url": my_messages,
    "system_msg_url": system_messages,
    "sh_msg_url": chat,
    "mymsg_reply_url": reply,
}
