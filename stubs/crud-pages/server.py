#!/usr/bin/env python3
# Stand-in for the generated JSF application that the Selenium system-test kit (br.com.pelveria.test)
# drives: the smallest set of pages with the ids and classes that BasePage and TestUtils look for.
# Not the real application: plain HTML on 127.0.0.1, records kept in memory, one text field
# ("descricao") per entity.
#   <ctx>/paginas/login/login.jsf           login form (#inputLogin, #inputPassword, formLogin:buttonLogin)
#   <ctx>/paginas/<name>/<name>List.jsf     filter, insert button, action menu per row (clone, change, consult, delete)
#   <ctx>/paginas/<name>/<name>Data.jsf     data page: save, delete + confirm dialog, return; success message
#   /stand-in/records, /stand-in/journal    what the tests read: "<name> <id> <descricao>" lines, and one line per step
# Usage: server.py [port]   (0 or none: a free port); prints "port N" once listening.
import html
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

records = {}  # name -> {id: descricao}
journal = []
next_id = [1]

HEAD = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title><script>
function showMenu(id) { document.getElementById(id).style.display = 'block'; }
function closeModal(b) { b.closest('.swal-overlay').remove(); }
function askLogout() {
  document.body.insertAdjacentHTML('beforeend', '<div class="swal-overlay swal-overlay--show-modal"><div class="swal-text">Deseja sair?</div>'
    + '<button class="swal-button swal-button--confirm" onclick="location.href=\\'%s/paginas/logout\\'">Sim</button></div>');
}
</script></head><body>"""
NAVBAR = '<div id="navbartop"><ul><li><a class="botaoSairMenu" href="#" onclick="askLogout()">Sair</a></li></ul></div>'
SUCCESS = ('<div class="swal-overlay swal-overlay--show-modal"><div class="swal-text">Procedimento realizado com sucesso</div>'
           '<button class="swal-button swal-button--confirm" onclick="closeModal(this)">OK</button></div>')


def esc(v):
    return html.escape(v or "", quote=True)


class Handler(BaseHTTPRequestHandler):

    def log_message(self, fmt, *args):
        pass

    def send(self, body, status=200, ctype="text/html; charset=utf-8", headers=()):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        self.wfile.write(data)

    def redirect(self, location, headers=()):
        self.send("", 303, headers=(("Location", location),) + tuple(headers))

    def route(self):
        # "/<ctx>/paginas/<folder>/<page>" -> (ctx, folder, page, query)
        url = urllib.parse.urlsplit(self.path)
        query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query).items()}
        parts = url.path.split("/paginas/", 1)
        if len(parts) < 2:
            return url.path, None, None, query
        folder, _, page = parts[1].partition("/")
        return parts[0], folder, page, query

    def logged(self):
        return "standin=logged" in (self.headers.get("Cookie") or "")

    def do_GET(self):
        ctx, folder, page, query = self.route()
        if ctx == "/stand-in/records":
            return self.send("".join("%s %d %s\n" % (n, i, d) for n in sorted(records) for i, d in sorted(records[n].items())), ctype="text/plain; charset=utf-8")
        if ctx == "/stand-in/journal":
            return self.send("".join(line + "\n" for line in journal), ctype="text/plain; charset=utf-8")
        if folder == "login":
            return self.send(self.login_page(ctx))
        if folder == "logout":
            journal.append("logout")
            return self.redirect(ctx + "/paginas/login/login.jsf", (("Set-Cookie", "standin=; Path=/; Max-Age=0"),))
        if folder is None or not self.logged():
            return self.redirect(ctx + "/paginas/login/login.jsf")
        if folder == "inicio":
            return self.send(HEAD % ("Inicio", ctx) + NAVBAR + "<h1>Bem-vindo</h1></body></html>")
        name = folder
        if page == name + "List.jsf":
            return self.send(self.list_page(ctx, name, query.get("filterSearchdescricao", "")))
        if page == name + "Data.jsf":
            action = query.get("action", "insert")
            rid = query.get("id", "")
            if action == "consult":
                journal.append("consult %s %s" % (name, rid))
            value = records.get(name, {}).get(int(rid), "") if rid else ""
            return self.send(self.data_page(ctx, name, action, rid, value, ""))
        self.send("<html><body>nao encontrada</body></html>", 404)

    def do_POST(self):
        ctx, folder, page, _ = self.route()
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in urllib.parse.parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True).items()}
        if folder == "login":
            journal.append("login " + form.get("login", ""))
            return self.redirect(ctx + "/paginas/inicio/inicio.jsf", (("Set-Cookie", "standin=logged; Path=/"),))
        if not self.logged():
            return self.redirect(ctx + "/paginas/login/login.jsf")
        name = folder
        table = records.setdefault(name, {})
        action, rid, value = form.get("action"), form.get("id", ""), form.get("descricao", "")
        if form.get("op") == "delete":
            del table[int(rid)]
            journal.append("delete %s %s" % (name, rid))
            return self.send(self.data_page(ctx, name, "deleted", rid, value, SUCCESS))
        if action == "change":
            table[int(rid)] = value
            journal.append("change %s %s %s" % (name, rid, value))
        else:
            new_id = next_id[0]
            next_id[0] += 1
            table[new_id] = value
            journal.append("%s %s %d %s%s" % (action, name, new_id, value, " from " + rid if action == "clone" else ""))
            rid = str(new_id)
        self.send(self.data_page(ctx, name, "change", rid, value, SUCCESS))

    def login_page(self, ctx):
        return (HEAD % ("Login", ctx) + '<form id="formLogin" method="post" action="login.jsf">'
                '<div><label>Autenticação</label><input id="inputLogin" name="login"></div>'
                '<div><label>Senha</label><input id="inputPassword" name="password" type="password"></div>'
                '<button id="formLogin:buttonLogin" type="submit">Entrar</button></form></body></html>')

    def list_page(self, ctx, name, filtro):
        rows = "".join(
            '<tr><td>%d</td><td>%s</td><td><span class="divlistdatatable__menubutton-action">'
            '<button type="button" onclick="showMenu(\'menu%d\')">Ações</button></span><div id="menu%d" style="display: none"><ul>%s</ul></div></td></tr>'
            % (i, esc(d), i, i, "".join('<li><a class="divlistdatatable__menuitem-%s" href="%sData.jsf?action=%s&amp;id=%d">%s</a></li>' % (a, name, a, i, a)
                                        for a in ("clone", "change", "consult", "delete")))
            for i, d in sorted(records.get(name, {}).items()) if filtro in d)
        body = ('<form id="formList" method="get" action="%sList.jsf">'
                '<input id="formList:filterSearchdescricao" name="filterSearchdescricao" class="filtersearch__inputtext" value="%s">'
                '<button type="submit" class="filtersearch__button-search">Pesquisar</button></form>'
                '<a class="divlistdatatable__button-insert" href="%sData.jsf?action=insert">Incluir</a>'
                '<table>%s</table></body></html>') % (name, esc(filtro), name, rows)
        return HEAD % (name, ctx) + NAVBAR + body

    def data_page(self, ctx, name, action, rid, value, message):
        readonly = action in ("consult", "delete", "deleted")
        buttons = ""
        if action in ("insert", "clone", "change"):
            buttons = '<button type="submit" name="op" value="save" class="divdatamaster__button-save">Salvar</button>'
        if action == "delete":
            buttons = ('<button type="button" class="divdatamaster__button-delete" '
                       'onclick="document.getElementById(\'confirm\').style.display=\'block\'">Excluir</button>'
                       '<div id="confirm" class="ui-confirm-dialog" style="display: none">Deseja Realmente Excluir o Registro ?'
                       '<button type="submit" name="op" value="delete" class="divdatamaster__button-confirm">Sim</button></div>')
        field = name[:1].upper() + name[1:] + "Descricao"
        body = ('<form id="formData" method="post" action="%sData.jsf">'
                '<input type="hidden" name="action" value="%s"><input type="hidden" name="id" value="%s">'
                '<input id="formData:id%s" name="descricao" value="%s"%s>%s'
                '<a class="divdatamaster__button-return" href="%sList.jsf">Voltar</a></form></body></html>'
                ) % (name, esc(action), esc(rid), field, esc(value), " disabled" if readonly else "", buttons, name)
        return HEAD % (name, ctx) + NAVBAR + message + body


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("port %d" % server.server_address[1], flush=True)
    server.serve_forever()
