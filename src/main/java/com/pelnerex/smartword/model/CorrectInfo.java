/*
 * Bundles what is needed to report a correction for one word: whether it comes from study or
 * review, the word itself, linked words, wordset ids, an update time, chosen error types and free
 * text. It travels between components as a Parcelable, written and read field by field in one
 * fixed order. The constructor and list setters keep non-null defaults in place of null inputs,
 * while otherInfo and the ids are stored as given.
 */
package com.pelnerex.smartword.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.model.word.Word;

import java.util.ArrayList;
import java.util.List;

public class CorrectInfo implements Parcelable{
	public static final String EXTRA_CORRECT_INFO = "EXTRA_CORRECT_INFO";
	public enum CorrectType{
		/**
		 * Each constant carries the code string it reports, "1" for study and "2" for review,
		 * which is separate from the ordinal used in parcels.
		 */
		STUDY_CORRECT("1"),
		REVIEW_CORRECT("2");

		private String correctType;

		CorrectType(String correctType){
			this.correctType = correctType;
		}

		public String getCorrectType(){
			return correctType;
		}
	}

	private CorrectType correctType;
	private List<Word> linkWordList = new ArrayList<>();
	private Word word = new Word();
	private String studentWordsetId;
	private String wordsetId;

	private long wordUpdateTime;

	private ArrayList<CorrectErrorType> correctErrorTypeList = new ArrayList<>();

	public List<CorrectErrorType> getCorrectErrorTypeList() {
		return correctErrorTypeList;
	}

	/**
	 * A null argument is ignored, leaving the current list in place.
	 */
	public void setCorrectTypeItems(ArrayList<CorrectErrorType> correctErrorTypeList) {
		if(correctErrorTypeList != null){
			this.correctErrorTypeList = correctErrorTypeList;
		}
	}

	private String otherInfo;

	public void setOtherInfo(String otherInfo) {
		this.otherInfo=otherInfo;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public CorrectType getCorrectType() {
		return correctType;
	}

	public List<Word> getLinkWordList() {
		return linkWordList;
	}

	/**
	 * Null clears the list currently held, which after the constructor may be the caller's own
	 * list object, instead of replacing it.
	 */
	public void setLinkWordList(ArrayList<Word> linkWordList) {
		if(linkWordList==null){
			this.linkWordList.clear();
		}else{
			this.linkWordList = linkWordList;
		}
	}

	public Word getWord() {
		return word;
	}

	public String getStudentWordsetId() {
		return studentWordsetId;
	}

	public String getWordsetId() {
		return wordsetId;
	}

	public long getWordUpdateTime() {
		return wordUpdateTime;
	}

	/**
	 * Null linkWordList or word keep the empty defaults, so after this constructor getLinkWordList
	 * and getWord return non-null values.
	 */
	public CorrectInfo(CorrectType correctType, List<Word> linkWordList, Word word, String
			studentWordsetId, String wordsetId, long wordUpdateTime) {
		this.correctType = correctType;
		if(linkWordList != null) {
			this.linkWordList = linkWordList;
		}
		if(word != null) {
			this.word = word;
		}
		this.studentWordsetId = studentWordsetId;
		this.wordsetId = wordsetId;
		this.wordUpdateTime = wordUpdateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null type is written as -1; otherwise its ordinal is written, e.g. REVIEW_CORRECT as
		// 1, which the reader maps back through values().
		dest.writeInt(this.correctType == null?-1:this.correctType.ordinal());
		dest.writeTypedList(this.linkWordList);
		dest.writeParcelable(this.word, flags);
		dest.writeString(this.studentWordsetId);
		dest.writeString(this.wordsetId);
		dest.writeLong(this.wordUpdateTime);
		dest.writeList(this.correctErrorTypeList);
		dest.writeString(this.otherInfo);
	}

	protected CorrectInfo(Parcel in) {
		int tmpCorrectType = in.readInt();
		this.correctType = tmpCorrectType == -1?null: CorrectType.values()[tmpCorrectType];
		this.linkWordList = in.createTypedArrayList(Word.CREATOR);
		this.word = in.readParcelable(Word.class.getClassLoader());
		this.studentWordsetId = in.readString();
		this.wordsetId = in.readString();
		this.wordUpdateTime = in.readLong();
		// A fresh list is needed because readList adds the parceled items into the list it is
		// given.
		this.correctErrorTypeList = new ArrayList<CorrectErrorType>();
		in.readList(this.correctErrorTypeList, CorrectErrorType.class.getClassLoader());
		this.otherInfo = in.readString();
	}

	public static final Parcelable.Creator<CorrectInfo> CREATOR = new Parcelable.Creator<CorrectInfo>() {
		@Override
		public CorrectInfo createFromParcel(Parcel source) {
			return new CorrectInfo(source);
		}

		@Override
		public CorrectInfo[] newArray(int size) {
			return new CorrectInfo[size];
		}
	};
}
