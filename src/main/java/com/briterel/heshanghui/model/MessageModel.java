/*
 * Title, content and date strings plus a list of ProductModel entries.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class MessageModel {
    public String _title;
    public String _content;
    public String _createdatevalue;
    public List<ProductModel> _orderdetail;
}
