/*
 * Request body for submitting one finished click-study group. Gson serializes it, so the field
 * names are the JSON keys. The constructor captures the location, group flags and per-word
 * statistics at construction time. Every timestamp is converted from milliseconds to seconds by
 * integer division. Each word's duration is its share of the group's valid study duration, in
 * proportion to its clicks.
 */
package com.pelnerex.smartword.task.word.study.click.studyclicksubmit;

import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.WordGroup;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

import java.util.ArrayList;

/**
 * 点击学习完成提交的请求参数
 */
public class HPClickStudySubmit
{
	static class HPWord
	{
		// 单词id
		private String word_id;
		// 单词
		private String word;
		// 本组点击次数
		private String click_num;
		// 单词学习时长
		private String duration;
		// 单词学习开始时间(时间戳)
		private String start_at;
		// 单词学习结束时间(时间戳)
		private String end_at;
	}

	// 当前地址
	private String address;
	// 经纬度
	private String longitude;
	private String latitude;
	// 简写id
	private String unit_shorthand_id;
	// 是否是混合组
	private String is_mix;
	// 学习的组号
	private String group_no;
	// 此次学习开始时间(时间戳)
	public String current_start_at;
	// 阅读学习id，从阅读跳转过来的「点击学习」使用，默认""
	public String article_learning_id="";
	// 点击学习的单词
	private ArrayList<HPWord> words;

	/**
	 * The click total is computed in a first pass, because each word's duration share needs the
	 * full sum before any HPWord is built.
	 */
	public HPClickStudySubmit(WordGroup group,String unit_shorthand_id,long currentStudyStartTime /*此次学习开始时间(毫秒)*/)
	{
		Address address = BDLocationSingleton.getAddress();
		this.address = address.getAddr();
		this.longitude=address.getLongitude();
		this.latitude=address.getLatitude();
		this.unit_shorthand_id = unit_shorthand_id;
		this.is_mix = group.isMixGroup()?"1":"0";
		// A mixed group sends "" as its group number; any other group sends only the first entry
		// of getGroupNo.
		this.group_no = group.isMixGroup()?"":""+group.getGroupNo().get(0);
		this.current_start_at = ""+(currentStudyStartTime/1000);
		int sumOfClickTimes=0;
		for (ClickStudyWord word : group.getWordList())
		{
			sumOfClickTimes+=word.getClickTimes();
		}
		words = new ArrayList<>();
		for (ClickStudyWord word : group.getWordList())
		{
			HPWord hpWord = new HPWord();
			hpWord.word_id = word.getWord().getWordId();
			hpWord.word = word.getWord().getEnglish();
			hpWord.click_num = ""+word.getClickTimes();
			hpWord.duration = ""+getWordValidStudyDuration(group,sumOfClickTimes,word);
			// Every word in the group gets the same start_at and end_at, the group's own times in
			// seconds.
			hpWord.start_at = ""+(group.getStartStudyTime()/1000);
			hpWord.end_at = ""+(group.getEndStudyTime()/1000);
			words.add(hpWord);
		}
	}

	/**
	 * Clicks of 3 out of a total of 12 give 0.25; with a valid duration of 40000 the result is
	 * 10000. The cast truncates, so the shares can add up to slightly less than the total. When
	 * the total is 0, the float division gives NaN and the cast turns it into 0.
	 */
	private long getWordValidStudyDuration(WordGroup group,int sumOfClickTimes,ClickStudyWord word)
	{
		float percentageOfClicksInGroup = (float)word.getClickTimes() / sumOfClickTimes;
		return (long)(percentageOfClicksInGroup*group.getValidStudyDuration());
	}
}
