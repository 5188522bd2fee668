/*
 * Fetches one page of a company's announcements at announcement/announcementList, optionally
 * limited to one category and a search word. The answer Bean carries the records as shared
 * NoticeListBean items along with the total count. All setters return this for chaining.
 */
package com.telvinex.http.api;

import com.telvinex.http.bean.NoticeListBean;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 获取公告列表
 */
public final class NoticeCategoryListApi
        implements IRequestApi {

    //封装请求参数
    private String category; //公告的分类id，为指定的分类时，传‘0’
    private String companyId;
    /**
     * The page to load; it holds 0 until setCurrentPage is called.
     */
    private int currentPage;
    private int currentPageSize = 20; //默认只查询20条
    private String searchWord; //搜索框的内容

    /**
     * Stores any value other than "0", including null, while "0" leaves the field as it was. On a
     * fresh object setCategory("0") keeps it null and setCategory("12") stores "12". Calling
     * setCategory("12") and then setCategory("0") keeps "12", so reuse a fresh object to clear the
     * filter.
     */
    public NoticeCategoryListApi setCategory(String category){
        //为不指定时，不传这个属性
        if (!"0".equals(category)){
            this.category = category;
        }
        return this;
    }

    public NoticeCategoryListApi setCompanyId(String companyId){
        this.companyId = companyId;
        return this;
    }

    public NoticeCategoryListApi setCurrentPage(int currentPage){
        this.currentPage = currentPage;
        return this;
    }

    public NoticeCategoryListApi setCurrentPageSize(int currentPageSize){
        this.currentPageSize = currentPageSize;
        return this;
    }

    public NoticeCategoryListApi setSearchWord(String searchWord){
        this.searchWord = searchWord;
        return this;
    }

    @Override
    public String getApi() {
        return "announcement/announcementList";
    }

    public final static class Bean
            implements Serializable {

        private static final long serialVersionUID = 8491244959534952553L;

        //返回的字段
        private int current; //当前页
        private boolean hitCount;
        private boolean isSearchCount;
        private boolean optimizeCountSql;
        /**
         * The records use the shared NoticeListBean type rather than a nested class.
         */
        private List<NoticeListBean> records; //公告列表
        private int size; //每页显示条数
        private int total; //总数

        public List<NoticeListBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }
    }
}
