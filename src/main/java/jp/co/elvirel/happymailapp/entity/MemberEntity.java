/*
 * Holds a full member profile as forty-two strings and passes it between Android components as a
 * Parcelable. The public constructor, writeToParcel and the private Parcel constructor all walk
 * the fields in the same declaration order, and CREATOR hands incoming parcels to that private
 * constructor. Every value is a String, including number-like ones such as age, height, income and
 * the grades, so nothing is parsed or range-checked here. There are no getters or setters, so
 * after construction the values can be reached only by unparcelling a copy.
 */
package jp.co.elvirel.happymailapp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberEntity implements Parcelable{

	/**
	 * メンバーSEQ
	 */
	private String memberSeqId_;
	
	/**
	 * ステータス
	 */
	private String memberStatus_;
	
	/**
	 * 性別
	 */
	private String memberSex_;
	
	/**
	 * 居住地
	 */
	private String memberResidence_;
	
	/**
	 * ニックネーム
	 */
	private String memberNickname_;
	
	/**
	 * 年齢
	 */
	private String memberAge_;
	
	/**
	 * 身長
	 */
	private String memberHeight_;
	
	/**
	 * 体重
	 */
	private String memberWeight_;
	
	/**
	 * 職業
	 */
	private String memberOccupation_;
	
	/**
	 * ルックス
	 */
	private String memberLooks_;
	
	/**
	 * 星座
	 */
	private String memberConstellation_;
	
	/**
	 * 血液型
	 */
	private String memberBloodType_;
	
	/**
	 * 婚姻状況
	 */
	private String memberMaritalStatus_;
	
	/**
	 * 喫煙状況
	 */
	private String memberSmorkingStatus_;
	
	/**
	 * 飲酒状況
	 */
	private String memberDrinkingStatus_;
	
	/**
	 * 好きな人の年齢（下限）
	 */
	private String memberInterestingAgeLow_;
	
	/**
	 * 好きな人の年齢（上限）
	 */
	private String memberInterestingAgeHigh_;
	
	/**
	 * バスト
	 */
	private String memberBodySizeB_;
	
	/**
	 * ヒップ
	 */
	private String memberBodySizeH_;
	
	/**
	 * ウエスト
	 */
	private String memberBodySizeW_;
	
	/**
	 * ブラのサイズ
	 */
	private String memberBrassiereSize_;
	
	/**
	 * メッセージ
	 */
	private String memberComment_;
	
	/**
	 * COOLさ加減
	 */
	private String memberCoolGrade_;
	
	/**
	 * みんな大好き度
	 */
	private String memberLovelyGrade_;
	
	/**
	 * セクシー度
	 */
	private String memberSexyGrade_;
	
	/**
	 * 賢さレベル
	 */
	private String memberSmartGrade_;
	
	/**
	 * コミュ力レベル
	 */
	private String memberCleverGrade_;
	
	/**
	 * オシャレ度
	 */
	private String memberStyleGrade_;
	
	/**
	 * リッチ度
	 */
	private String memberRichGrade_;
	
	/**
	 * 趣味
	 */
	private String memberInterest_;
	
	/**
	 * 年収
	 */
	private String memberIncome_;
	
	/**
	 * 位置情報
	 */
	private String memberLocation_;
	
	/**
	 * 優しさ
	 */
	private String memberKindnessGrade_;
	
	/**
	 * 子供の有無
	 */
	private String memberChildren_;
	
	/**
	 * 車の有無
	 */
	private String memberHaveCar_;
	
	/**
	 * 好きな人のスタイル（下限）
	 */
	private String memberFavoriteStyleLow_;
	
	/**
	 * 好きな人のスタイル（上限）
	 */
	private String memberFavoriteStyleHigh_;
	
	/**
	 * サドレベル
	 */
	private String memberSadistGrade_;
	
	/**
	 * マゾレベル
	 */
	private String memberMasochistGrade_;
	
	/**
	 * 助平レベル
	 */
	private String memberLewdGrade_;
	
	/**
	 * サムネイル画像
	 */
	private String memberThumbnail_;
	
	/**
	 * 最終ログイン日時
	 */
	private String memberLastLogedIn_;
	


	/**
	 * Positional constructor with forty-two String parameters in field-declaration order. Because
	 * every argument has the same type, swapped arguments at a call site still compile and simply
	 * land in the wrong fields. Values are stored exactly as given, null included.
	 */
	public MemberEntity(String memberSeqId, String memberStatus,
			String memberSex, String memberResidence, String memberNickname,
			String memberAge, String memberHeight, String memberWeight,
			String memberOccupation, String memberLooks,
			String memberConstellation, String memberBloodType,
			String memberMaritalStatus, String memberSmorkingStatus,
			String memberDrinkingStatus, String memberInterestingAgeLow,
			String memberInterestingAgeHigh, String memberBodySizeB,
			String memberBodySizeH, String memberBodySizeW,
			String memberBrassiereSize, String memberComment,
			String memberCoolGrade, String memberLovelyGrade,
			String memberSexyGrade, String memberSmartGrade,
			String memberCleverGrade, String memberStyleGrade,
			String memberRichGrade, String memberInterest, String memberIncome,
			String memberLocation, String memberKindnessGrade,
			String memberChildren, String memberHaveCar,
			String memberFavoriteStyleLow, String memberFavoriteStyleHigh,
			String memberSadistGrade, String memberMasochistGrade,
			String memberLewdGrade, String memberThumbnail,
			String memberLastLogedIn) {
		
		
		memberSeqId_ = memberSeqId;
		memberStatus_ = memberStatus;
		memberSex_ = memberSex;
		memberResidence_ = memberResidence;
		memberNickname_ = memberNickname;
		memberAge_ = memberAge;
		memberHeight_ = memberHeight;
		memberWeight_ = memberWeight;
		memberOccupation_ = memberOccupation;
		memberLooks_ = memberLooks;
		memberConstellation_ = memberConstellation;
		memberBloodType_ = memberBloodType;
		memberMaritalStatus_ = memberMaritalStatus;
		memberSmorkingStatus_ = memberSmorkingStatus;
		memberDrinkingStatus_ = memberDrinkingStatus;
		memberInterestingAgeLow_ = memberInterestingAgeLow;
		memberInterestingAgeHigh_ = memberInterestingAgeHigh;
		memberBodySizeB_ = memberBodySizeB;
		memberBodySizeH_ = memberBodySizeH;
		memberBodySizeW_ = memberBodySizeW;
		memberBrassiereSize_ = memberBrassiereSize;
		memberComment_ = memberComment;
		memberCoolGrade_ = memberCoolGrade;
		memberLovelyGrade_ = memberLovelyGrade;
		memberSexyGrade_ = memberSexyGrade;
		memberSmartGrade_ = memberSmartGrade;
		memberCleverGrade_ = memberCleverGrade;
		memberStyleGrade_ = memberStyleGrade;
		memberRichGrade_ = memberRichGrade;
		memberInterest_ = memberInterest;
		memberIncome_ = memberIncome;
		memberLocation_ = memberLocation;
		memberKindnessGrade_ = memberKindnessGrade;
		memberChildren_ = memberChildren;
		memberHaveCar_ = memberHaveCar;
		memberFavoriteStyleLow_ = memberFavoriteStyleLow;
		memberFavoriteStyleHigh_ = memberFavoriteStyleHigh;
		memberSadistGrade_ = memberSadistGrade;
		memberMasochistGrade_ = memberMasochistGrade;
		memberLewdGrade_ = memberLewdGrade;
		memberThumbnail_ = memberThumbnail;
		memberLastLogedIn_ = memberLastLogedIn;
		
	}

	 /**
	  * Reads the forty-two strings back in the order writeToParcel writes them. A count or order
	  * mismatch between the two does not fail here but shifts values into neighbouring fields, or
	  * reads past the written data.
	  */
	 private MemberEntity(Parcel parcel) {
		 
		 memberSeqId_ = parcel.readString();
		 memberStatus_ = parcel.readString();
		 memberSex_ = parcel.readString();
		 memberResidence_ = parcel.readString();
		 memberNickname_ = parcel.readString();
		 memberAge_ = parcel.readString();
		 memberHeight_ = parcel.readString();
		 memberWeight_ = parcel.readString();
		 memberOccupation_ = parcel.readString();
		 memberLooks_ = parcel.readString();
		 memberConstellation_ = parcel.readString();
		 memberBloodType_ = parcel.readString();
		 memberMaritalStatus_ = parcel.readString();
		 memberSmorkingStatus_ = parcel.readString();
		 memberDrinkingStatus_ = parcel.readString();
		 memberInterestingAgeLow_ = parcel.readString();
		 memberInterestingAgeHigh_ = parcel.readString();
		 memberBodySizeB_ = parcel.readString();
		 memberBodySizeH_ = parcel.readString();
		 memberBodySizeW_ = parcel.readString();
		 memberBrassiereSize_ = parcel.readString();
		 memberComment_ = parcel.readString();
		 memberCoolGrade_ = parcel.readString();
		 memberLovelyGrade_ = parcel.readString();
		 memberSexyGrade_ = parcel.readString();
		 memberSmartGrade_ = parcel.readString();
		 memberCleverGrade_ = parcel.readString();
		 memberStyleGrade_ = parcel.readString();
		 memberRichGrade_ = parcel.readString();
		 memberInterest_ = parcel.readString();
		 memberIncome_ = parcel.readString();
		 memberLocation_ = parcel.readString();
		 memberKindnessGrade_ = parcel.readString();
		 memberChildren_ = parcel.readString();
		 memberHaveCar_ = parcel.readString();
		 memberFavoriteStyleLow_ = parcel.readString();
		 memberFavoriteStyleHigh_ = parcel.readString();
		 memberSadistGrade_ = parcel.readString();
		 memberMasochistGrade_ = parcel.readString();
		 memberLewdGrade_ = parcel.readString();
		 memberThumbnail_ = parcel.readString();
		 memberLastLogedIn_ = parcel.readString();
	 }

	@Override
	public int describeContents() {
		// 0 declares no file descriptors in the contents, which fits because only strings are
		// written.
		return 0;
	}
	
	/**
	 * Writes every field in declaration order and ignores flags, and null strings are carried
	 * through by Parcel.writeString. A new field needs a matching constructor parameter, a write
	 * here and a read at the same position in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(memberSeqId_);
		dest.writeString(memberStatus_);
		dest.writeString(memberSex_);
		dest.writeString(memberResidence_);
		dest.writeString(memberNickname_);
		dest.writeString(memberAge_);
		dest.writeString(memberHeight_);
		dest.writeString(memberWeight_);
		dest.writeString(memberOccupation_);
		dest.writeString(memberLooks_);
		dest.writeString(memberConstellation_);
		dest.writeString(memberBloodType_);
		dest.writeString(memberMaritalStatus_);
		dest.writeString(memberSmorkingStatus_);
		dest.writeString(memberDrinkingStatus_);
		dest.writeString(memberInterestingAgeLow_);
		dest.writeString(memberInterestingAgeHigh_);
		dest.writeString(memberBodySizeB_);
		dest.writeString(memberBodySizeH_);
		dest.writeString(memberBodySizeW_);
		dest.writeString(memberBrassiereSize_);
		dest.writeString(memberComment_);
		dest.writeString(memberCoolGrade_);
		dest.writeString(memberLovelyGrade_);
		dest.writeString(memberSexyGrade_);
		dest.writeString(memberSmartGrade_);
		dest.writeString(memberCleverGrade_);
		dest.writeString(memberStyleGrade_);
		dest.writeString(memberRichGrade_);
		dest.writeString(memberInterest_);
		dest.writeString(memberIncome_);
		dest.writeString(memberLocation_);
		dest.writeString(memberKindnessGrade_);
		dest.writeString(memberChildren_);
		dest.writeString(memberHaveCar_);
		dest.writeString(memberFavoriteStyleLow_);
		dest.writeString(memberFavoriteStyleHigh_);
		dest.writeString(memberSadistGrade_);
		dest.writeString(memberMasochistGrade_);
		dest.writeString(memberLewdGrade_);
		dest.writeString(memberThumbnail_);
		dest.writeString(memberLastLogedIn_);
	}

	/**
	 * The framework locates this public static field by the name CREATOR when unparcelling
	 * MemberEntity values, including those nested in other parcels.
	 */
	public static final Parcelable.Creator<MemberEntity> CREATOR = new Parcelable.Creator<MemberEntity>() {
	
		@Override
		public MemberEntity createFromParcel(Parcel source) {
			
			return new MemberEntity(source);
		}
		
		@Override
		public MemberEntity[] newArray(int size) {
			
			// Returns an array of the requested size holding only nulls, for the framework to fill
			// when it unparcels arrays.
			return new MemberEntity[size];
		}
	};
}
