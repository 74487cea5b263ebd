<#-- Code 组件：输出代码对应的名称 -->
${parameters.value?default('')?html}<#rt/>
