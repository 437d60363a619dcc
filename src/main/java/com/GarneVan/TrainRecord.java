/*
 * Immutable record of one stored recent train. Its position, number, name, end stations and
 * schedule JSON are set once in the constructor and only read afterwards.
 */
package com.GarneVan;

/**
 * One row of the recent train table; the type column holds the train's schedule JSON.
 */
public class TrainRecord
{
    private int position;
    private String trainNum;
    private String trainName;
    private String fromStn;
    private String toStn;
    /**
     * The whole schedule is kept as one unparsed JSON string.
     */
    private String scheduleJson;

    /**
     * Parameters follow field order. Five of them are Strings, so swapping two of them compiles
     * without any error.
     */
    public TrainRecord(int position,String trainNum,String trainName,String fromStn,String toStn,String scheduleJson)
    {
        this.position=position;
        this.trainNum=trainNum;
        this.trainName=trainName;
        this.fromStn=fromStn;
        this.toStn=toStn;
        this.scheduleJson=scheduleJson;
    }

    public int getPosition(){return position;}
    public String getTrainNum() {return trainNum;}
    public String getTrainName() {return trainName;}
    public String getFromStn() {return fromStn;}
    public String getToStn() {return toStn;}
    public String getScheduleJson() {return scheduleJson;}
}
