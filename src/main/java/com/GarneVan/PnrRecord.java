package com.GarneVan;

/**
 * A saved PNR row of the wallet table, in the fields of a train row; the type field has no getter.
 */
public class PnrRecord
{
    /**
     * The empty constructor leaves position at 0.
     */
    private int position;
    private String trainNum;
    private String trainName;
    private String fromStn;
    private String toStn;
    private String runs;
    /**
     * Set only through the full constructor.
     */
    private int type;

    /**
     * Leaves every field at its default: null strings and zero ints.
     */
    public PnrRecord()
    {

    }

    /**
     * Values are stored as given; null strings stay null and reach the getters.
     */
    public PnrRecord(int position,String trainNum,String trainName,String fromStn,String toStn,String runs,int type)
    {
        this.position=position;
        this.trainNum=trainNum;
        this.trainName=trainName;
        this.fromStn=fromStn;
        this.toStn=toStn;
        this.runs=runs;
        this.type=type;
    }

    public String getTrainName()
    {
        return trainName;
    }
    public String getToStn() {return toStn;}
    public int getPosition(){return position;}
    public String getTrainNum() {return trainNum;}
    public String getRuns() {return runs;}
    public String getFromStn() {return fromStn;}
}
