"""The server's routes, gathered from one module per area of the app.

Each module has ROUTES {resource name: handler} and may have PAGES {path: page}. A handler takes
(state, form) and returns the reply's data, or (data, msg); it raises core.Fail to refuse.
"""
import importlib
import pkgutil

ROUTES = {}
PAGES = {}
for _info in pkgutil.iter_modules(__path__):
    _module = importlib.import_module(__name__ + "." + _info.name)
    ROUTES.update(getattr(_module, "ROUTES", {}))
    PAGES.update(getattr(_module, "PAGES", {}))
