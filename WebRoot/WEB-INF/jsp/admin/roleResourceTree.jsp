<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib prefix="s" uri="/struts-tags"%>
<html>
<head><title>角色资源</title></head>
<body>
<h3>角色 <s:property value="roleName"/>（<s:property value="roleId"/>）的资源</h3>
<textarea id="strXML" style="display:none"><s:property value="strXML"/></textarea>
<form action="modifyResourceTree.qact" method="post"
	onsubmit="var a=[],c=document.querySelectorAll('input.res:checked');for(var i=0;i<c.length;i++)a.push(c[i].value);this.RoleResIdData.value=a.join(',');">
<input type="hidden" name="RoleId" value="<s:property value="roleId"/>"/>
<input type="hidden" name="RoleResIdData"/>
<div id="tree"></div>
<input type="submit" value="保存"/>
</form>
<script type="text/javascript">
function addItems(parent, node) {
	var ul = document.createElement('ul');
	for (var c = node.firstChild; c; c = c.nextSibling) {
		if (c.nodeName != 'item') continue;
		var li = ul.appendChild(document.createElement('li')), cb = li.appendChild(document.createElement('input'));
		cb.type = 'checkbox'; cb.className = 'res'; cb.value = c.getAttribute('id'); cb.checked = c.getAttribute('checked') == '1';
		li.appendChild(document.createTextNode(c.getAttribute('text')));
		addItems(li, c);
	}
	if (ul.firstChild) parent.appendChild(ul);
}
addItems(document.getElementById('tree'), new DOMParser().parseFromString(document.getElementById('strXML').value, 'text/xml').documentElement);
</script>
</body>
</html>
