/*
 * Holds the charger, pricing and gun details used to create a charging order, and makes them
 * Parcelable so the whole object can be passed between Android components, including its nested
 * list of time-banded rates. A Parcel is read back by position with no field names. So
 * writeToParcel and the Parcel constructor must keep exactly the same field order and the same
 * kind of read and write. The nested RatePlanVoBean follows the same pattern for each rate band.
 * CREATOR is what Android uses to rebuild either type.
 */
package com.dorlera.sscd.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ToAddOrderModel implements Parcelable{

    /**
     * Starts at 0 and is carried through the parcel like every other field, so a receiver sees 0
     * unless the sender set it.
     */
    private int isFranchiser=0;
    private int chargerNo;
    private String chargerCoding;
    private int chargerType;
    private int chargerMode;
    private int chargerStatus;
    private int ratedPower;
    private int outputVoltageDown;
    private String outputVoltageUp;
    private String assistVoltage;
    private double stageMoney;
    private String chargerSn;
    private int parkNo;
    private String rateRandomId;
    private int minDegree;
    private int minMoney;
    private int maxMoney;
    /**
     * Rate bands are serialized with writeList. After a round trip through a Parcel this is always
     * a non-null ArrayList, because the reading constructor creates one before filling it.
     */
    private List<RatePlanVoBean> ratePlanVo;
    /**
     * Unlike ratePlanVo, a null list stays null after parceling, because createStringArrayList
     * returns null for a list that was written as null.
     */
    private List<String> gunNo;

    public ToAddOrderModel() {
    }

    public int getIsFranchiser() {
        return isFranchiser;
    }

    public void setIsFranchiser(int isFranchiser) {
        this.isFranchiser = isFranchiser;
    }

    public int getChargerNo() {
        return chargerNo;
    }

    public void setChargerNo(int chargerNo) {
        this.chargerNo = chargerNo;
    }

    public String getChargerCoding() {
        return chargerCoding;
    }

    public void setChargerCoding(String chargerCoding) {
        this.chargerCoding = chargerCoding;
    }

    public int getChargerType() {
        return chargerType;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public int getChargerMode() {
        return chargerMode;
    }

    public void setChargerMode(int chargerMode) {
        this.chargerMode = chargerMode;
    }

    public int getChargerStatus() {
        return chargerStatus;
    }

    public void setChargerStatus(int chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public int getRatedPower() {
        return ratedPower;
    }

    public void setRatedPower(int ratedPower) {
        this.ratedPower = ratedPower;
    }

    public int getOutputVoltageDown() {
        return outputVoltageDown;
    }

    public void setOutputVoltageDown(int outputVoltageDown) {
        this.outputVoltageDown = outputVoltageDown;
    }

    public String getOutputVoltageUp() {
        return outputVoltageUp;
    }

    public void setOutputVoltageUp(String outputVoltageUp) {
        this.outputVoltageUp = outputVoltageUp;
    }

    public String getAssistVoltage() {
        return assistVoltage;
    }

    public void setAssistVoltage(String assistVoltage) {
        this.assistVoltage = assistVoltage;
    }

    public double getStageMoney() {
        return stageMoney;
    }

    public void setStageMoney(double stageMoney) {
        this.stageMoney = stageMoney;
    }

    public String getChargerSn() {
        return chargerSn;
    }

    public void setChargerSn(String chargerSn) {
        this.chargerSn = chargerSn;
    }

    public int getParkNo() {
        return parkNo;
    }

    public void setParkNo(int parkNo) {
        this.parkNo = parkNo;
    }

    public String getRateRandomId() {
        return rateRandomId;
    }

    public void setRateRandomId(String rateRandomId) {
        this.rateRandomId = rateRandomId;
    }

    public int getMinDegree() {
        return minDegree;
    }

    public void setMinDegree(int minDegree) {
        this.minDegree = minDegree;
    }

    public int getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(int minMoney) {
        this.minMoney = minMoney;
    }

    public int getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(int maxMoney) {
        this.maxMoney = maxMoney;
    }

    public List<RatePlanVoBean> getRatePlanVo() {
        return ratePlanVo;
    }

    public void setRatePlanVo(List<RatePlanVoBean> ratePlanVo) {
        this.ratePlanVo = ratePlanVo;
    }

    public List<String> getGunNo() {
        return gunNo;
    }

    public void setGunNo(List<String> gunNo) {
        this.gunNo = gunNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither this type nor its rate bands carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: each write pairs with the read at the same
        // position in ToAddOrderModel(Parcel). Adding, removing or reordering a field means
        // changing both places together.
        dest.writeInt(this.isFranchiser);
        dest.writeInt(this.chargerNo);
        dest.writeString(this.chargerCoding);
        dest.writeInt(this.chargerType);
        dest.writeInt(this.chargerMode);
        dest.writeInt(this.chargerStatus);
        dest.writeInt(this.ratedPower);
        dest.writeInt(this.outputVoltageDown);
        dest.writeString(this.outputVoltageUp);
        dest.writeString(this.assistVoltage);
        dest.writeDouble(this.stageMoney);
        dest.writeString(this.chargerSn);
        dest.writeInt(this.parkNo);
        dest.writeString(this.rateRandomId);
        // These three ints go through writeValue, which boxes them and writes a type tag before
        // the value, so the reader must use readValue and not readInt.
        dest.writeValue(this.minDegree);
        dest.writeValue(this.minMoney);
        dest.writeValue(this.maxMoney);
        // writeList stores the list size, then each RatePlanVoBean tagged with its class name and
        // written by its own writeToParcel, so the order of the bands is preserved.
        dest.writeList(this.ratePlanVo);
        dest.writeStringList(this.gunNo);
    }

    /**
     * Called by CREATOR. It reads fields in the exact sequence writeToParcel wrote them, so any
     * mismatch shifts every later field and yields wrong values or a read failure.
     */
    protected ToAddOrderModel(Parcel in) {
        this.isFranchiser = in.readInt();
        this.chargerNo = in.readInt();
        this.chargerCoding = in.readString();
        this.chargerType = in.readInt();
        this.chargerMode = in.readInt();
        this.chargerStatus = in.readInt();
        this.ratedPower = in.readInt();
        this.outputVoltageDown = in.readInt();
        this.outputVoltageUp = in.readString();
        this.assistVoltage = in.readString();
        this.stageMoney = in.readDouble();
        this.chargerSn = in.readString();
        this.parkNo = in.readInt();
        this.rateRandomId = in.readString();
        // readValue returns the boxed Integer that writeValue wrote. The cast and unboxing into
        // the int field hold because the writer always boxes a primitive, so the value is never
        // null here.
        this.minDegree = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minMoney = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxMoney = (Integer) in.readValue(Integer.class.getClassLoader());
        // A new list is created first because readList appends into an existing list. A list
        // written as null (size -1) leaves it empty rather than null.
        this.ratePlanVo = new ArrayList<RatePlanVoBean>();
        // The RatePlanVoBean class loader lets the Parcel find that class by name when it rebuilds
        // each band.
        in.readList(this.ratePlanVo,RatePlanVoBean.class.getClassLoader());
        this.gunNo = in.createStringArrayList();
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray when unparceling arrays
     * of this type.
     */
    public static final Creator<ToAddOrderModel> CREATOR = new Creator<ToAddOrderModel>() {
        @Override
        public ToAddOrderModel createFromParcel(Parcel source) {
            return new ToAddOrderModel(source);
        }

        @Override
        public ToAddOrderModel[] newArray(int size) {
            return new ToAddOrderModel[size];
        }
    };

    /**
     * One pricing band: a start time and an end time kept as strings, plus the money for that
     * band. It is parceled inside ratePlanVo with the same paired write and read order as the
     * outer class.
     */
    public static class RatePlanVoBean implements Parcelable{

        private String stageTimeStart;
        private String stageTimeEnd;
        private double stageMoney;

        public String getStageTimeStart() {
            return stageTimeStart;
        }

        public void setStageTimeStart(String stageTimeStart) {
            this.stageTimeStart = stageTimeStart;
        }

        public String getStageTimeEnd() {
            return stageTimeEnd;
        }

        public void setStageTimeEnd(String stageTimeEnd) {
            this.stageTimeEnd = stageTimeEnd;
        }

        public double getStageMoney() {
            return stageMoney;
        }

        public void setStageMoney(double stageMoney) {
            this.stageMoney = stageMoney;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order string, string, double must match the reading constructor below.
            dest.writeString(this.stageTimeStart);
            dest.writeString(this.stageTimeEnd);
            dest.writeDouble(this.stageMoney);
        }

        public RatePlanVoBean() {
        }

        protected RatePlanVoBean(Parcel in) {
            this.stageTimeStart = in.readString();
            this.stageTimeEnd = in.readString();
            this.stageMoney = in.readDouble();
        }

        /**
         * The Parcel looks this up by name when the outer list is read, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Parcelable.Creator<RatePlanVoBean> CREATOR = new Parcelable.Creator<RatePlanVoBean>() {
            @Override
            public RatePlanVoBean createFromParcel(Parcel source) {
                return new RatePlanVoBean(source);
            }

            @Override
            public RatePlanVoBean[] newArray(int size) {
                return new RatePlanVoBean[size];
            }
        };
    }
}
