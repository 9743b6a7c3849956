package com.lantavo.car.model;

/**
 * 商品
 * 
 */
public class Goods {
	
	/**
	 * 主键ID
	 */
	private long id;
	/**
	 * 详细描述
	 */
	private String goods_consume_mode[];
	/**
	 * 每次向服务器端请求可以获得的商品数量
	 */
	private int add_goods_count;
	/**
	 * 商品描述
	 */
	private String goods_explain;
	/**
	 * 商品大图
	 */
	private String goods_large_picture_url;
	/**
	 * 商品名称
	 */
	private String goods_name;
	/**
	 * 商品图片url
	 */
	private String goods_picture_url;
	/**
	 * 商品类型
	 */
	private int goods_type;
	/**
	 * 用户最多可以获得的商品数量
	 */
	private int goods_count;
	/**
	 * 每次向服务器请求完成后,服务端可以减去的商品数量
	 */
	private int reduce_goods_count;
	
	/**
	 * @return 主键ID
	 */
	public long getId() {
		return id;
	}
	
	/**
	 * @return 详细描述
	 */
	public String[] getGoods_consume_mode() {
		// Returns the stored array itself, so changes made by the caller show up here. The setter
		// likewise keeps the array passed in.
		return goods_consume_mode;
	}
	
	/**
	 * @return 每次最多可赠送数量
	 */
	public int getAdd_goods_count() {
		// Nothing in this class checks add_goods_count, goods_count or reduce_goods_count against
		// each other or against zero.
		return add_goods_count;
	}
	
	/**
	 * @return 商品简介
	 */
	public String getGoods_explain() {
		return goods_explain;
	}
	
	/**
	 * @return 商品大图
	 */
	public String getGoods_large_picture_url() {
		return goods_large_picture_url;
	}
	
	/**
	 * @return 商品名称
	 */
	public String getGoods_name() {
		return goods_name;
	}
	
	/**
	 * @return 商品图片
	 */
	public String getGoods_picture_url() {
		return goods_picture_url;
	}
	
	/**
	 * @return 商品类型
	 */
	public int getGoods_type() {
		return goods_type;
	}
	
	/**
	 * @return 最大拥有数量
	 */
	public int getGoods_count() {
		return goods_count;
	}
	
	/**
	 * @return 消耗数量
	 */
	public int getReduce_goods_count() {
		return reduce_goods_count;
	}
	
	/**
	 * @param id 设置主键ID
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * @param goods_consume_mode 商品详细描述
	 */
	public void setGoods_consume_mode(String[] goods_consume_mode) {
		this.goods_consume_mode = goods_consume_mode;
	}
	
	/**
	 * @param add_goods_count 每次赠送可增加的商品数量
	 */
	public void setAdd_goods_count(int add_goods_count) {
		this.add_goods_count = add_goods_count;
	}
	
	/**
	 * @param goods_explain 商品描述
	 */
	public void setGoods_explain(String goods_explain) {
		this.goods_explain = goods_explain;
	}
	
	/**
	 * @param goods_large_picture_url 商品大图
	 */
	public void setGoods_large_picture_url(String goods_large_picture_url) {
		this.goods_large_picture_url = goods_large_picture_url;
	}
	
	/**
	 * @param goods_name 商品名称
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	
	/**
	 * @param goods_picture_url 商品图片
	 */
	public void setGoods_picture_url(String goods_picture_url) {
		this.goods_picture_url = goods_picture_url;
	}
	
	/**
	 * @param goods_type 商品类型 
	 */
	public void setGoods_type(int goods_type) {
		this.goods_type = goods_type;
	}
	
	/**
	 * @param goods_count 用户最大可拥有的数量
	 */
	public void setGoods_count(int goods_count) {
		this.goods_count = goods_count;
	}
	
	/**
	 * @param reduce_goods_count 每次请求后扣除的数量
	 */
	public void setReduce_goods_count(int reduce_goods_count) {
		this.reduce_goods_count = reduce_goods_count;
	}

}
