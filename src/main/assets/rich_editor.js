// 富文本编辑器脚本（rich_editor.html）。
// WebViewActivity 也用本文件应答网页对 zepto.min.js 的请求，并向页面注入 $(fn)、$(sel).hide()、
// $(sel).append(html)，所以这里同时提供一个最小的 $（页面已有 $ 时不覆盖）。
if (!window.$) {
    window.$ = function (arg) {
        if (typeof arg === 'function') {
            if (document.readyState === 'loading') {
                document.addEventListener('DOMContentLoaded', arg);
            } else {
                arg();
            }
            return;
        }
        var nodes = Array.prototype.slice.call(document.querySelectorAll(arg));
        return {
            hide: function () {
                nodes.forEach(function (n) { n.style.display = 'none'; });
                return this;
            },
            append: function (html) {
                nodes.forEach(function (n) { n.insertAdjacentHTML('beforeend', html); });
                return this;
            }
        };
    };
}

var RE = {};
RE.editor = document.getElementById('editor');

RE.callback = function () {
    if (window.RichEditorBridge) {
        RichEditorBridge.onTextChange(RE.editor.innerHTML);
    }
};

RE.setHeight = function (height) {
    RE.editor.style.height = height;
};

RE.insertImage = function (url, alt) {
    RE.editor.focus();
    document.execCommand('insertHTML', false, '<img src="' + url + '" alt="' + alt + '" /><br />');
    RE.callback();
};

if (RE.editor) {
    RE.editor.addEventListener('input', RE.callback);
}
