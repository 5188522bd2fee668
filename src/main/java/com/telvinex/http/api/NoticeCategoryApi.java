/*
 * Lists the announcement categories of one company. The company id is fixed at construction and
 * appended to the path, so the id 42 gives announcement/category/list/42. The answer is a set of
 * Bean records, each with a category id, name and company id.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * 通告的分类列表
 */
public final class NoticeCategoryApi
        implements IRequestApi {

    private final String companyId;

    public NoticeCategoryApi(String companyId){
        this.companyId = companyId;
    }

    @Override
    public String getApi() {
        // A null companyId yields the path announcement/category/list/null, because string
        // concatenation turns null into text.
        return "announcement/category/list/" + companyId;
    }

    public static final class Bean
            implements Serializable {

        private static final long serialVersionUID = -3708312191261677324L;

        private String categoryId; //通告分类id
        private String categoryName; //分类名称
        private String companyId; //通知分类id

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCompanyId() {
            return companyId;
        }

        /**
         * Unlike the other response beans, this Bean has chained setters for its id and name, so
         * entries can also be built in code rather than only read from a response.
         */
        public Bean setCategoryId(String categoryId){
            this.categoryId = categoryId;
            return this;
        }

        public Bean setCategoryName(String categoryName){
            this.categoryName = categoryName;
            return this;
        }
    }
}
