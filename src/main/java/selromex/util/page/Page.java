package selromex.util.page;

import java.util.List;

/**
 * 分页对象，包含当前页的数据及总记录数
 */
public class Page<T> {
	// 当前页第一条数据在全部数据中的位置,从0开始
	private long start;
	// 每页的记录数
	private int pageSize;
	// 总记录数
	private long totalCount;
	// 当前页中存放的记录
	private List<T> data;

	/**
	 * @param start 本页数据在全部数据中的起始位置
	 * @param totalCount 总记录数
	 * @param pageSize 每页的记录数
	 * @param data 本页包含的数据
	 */
	public Page(long start, long totalCount, int pageSize, List<T> data) {
		this.start = start;
		this.totalCount = totalCount;
		this.pageSize = pageSize;
		this.data = data;
	}

	/**
	 * 获取任一页第一条数据在全部数据中的位置,从0开始
	 * @param pageNo 页号,从1开始
	 * @param pageSize 每页的记录数
	 */
	public static int getStartOfPage(int pageNo, int pageSize) {
		return (pageNo - 1) * pageSize;
	}

	/**
	 * 取总记录数
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * 取当前页中的记录
	 */
	public List<T> getResult() {
		return data;
	}
}
