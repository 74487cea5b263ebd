/*
 * Combines a Condition with select and group-by text taken from an IProjection. The filters,
 * orders and connection word of the given condition are copied in. The projection's select text,
 * or " * " when it is null or empty, and its group text are stored for the query mapping to read.
 */
package selromex.frames.base.dao.ibatis;

import selromex.frames.base.dao.ibatis.projection.IProjection;

public class ProjAndCond extends Condition {
	String sqlString;
	String groupString;
	
	public ProjAndCond(IProjection projection,Condition cond){
		if(cond!=null){
			this.AddCondition(cond);
			this.connection = cond.getConnection();
		}
		if(projection.toSqlString()!=null&&!projection.toSqlString().equals(""))
			this.sqlString=projection.toSqlString();
		else
			this.sqlString=" * ";
		this.groupString=projection.toGroupSqlString();
	}

	public ProjAndCond(IProjection projection){
		this(projection,null);
	}
	
	public String getGroupString() {
		return groupString;
	}

	public void setGroupString(String groupString) {
		this.groupString = groupString;
	}

	public String getSqlString() {
		return sqlString;
	}

	public void setSqlString(String sqlString) {
		this.sqlString = sqlString;
	}
}
