/*
 * Supplies Room with conversions for column types it cannot store directly: enums become their
 * ordinal Integer and back, lists and nested objects become Gson JSON strings and back, and Date
 * becomes epoch milliseconds. Each reader here has a matching writer, and Room picks them by
 * parameter and return type, so every pair must stay symmetric. Stored ordinals depend on the
 * order in which enum constants are declared, so inserting or reordering constants changes what
 * existing rows mean.
 */
package com.zenlafen.plume.network.api;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.ConsumptionPeriod;
import com.zenlafen.plume.network.model.DataUnit;
import com.zenlafen.plume.network.model.DeviceConsumption;
import com.zenlafen.plume.network.model.Edge;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.LeafToRoot;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Optimization;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.QuarantineRequest;
import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SpeedLevel;
import com.zenlafen.plume.network.model.Subscription;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.Vertice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Converters {
    /**
     * One shared instance with default settings. Gson instances are thread-safe, so concurrent
     * Room queries can share it.
     */
    public static Gson gson = new Gson();

    @TypeConverter
    public static UserDevice.Medium intToMedium(Integer intType)
    {
        if(intType == null)
            return null;
        // values()[n] maps a stored ordinal back to a constant: 0 gives the first declared
        // constant, and a value outside 0..length-1 throws ArrayIndexOutOfBoundsException instead
        // of returning null.
        return UserDevice.Medium.values()[intType];
    }

    //UserDevice
    @TypeConverter
    public static String userDeviceListToString(List<UserDevice> list){
        // Gson writes a null list as the text null, which stringToUserDeviceList turns back into
        // null, so null survives the round trip.
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<UserDevice> stringToUserDeviceList(String data) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds UserDevice objects instead of generic maps.
        Type listType = new TypeToken<List<UserDevice>>() {}.getType();
        // A null column string also yields null, because Gson returns null for null input.
        return gson.fromJson(data, listType);

    }


    //DeviceCons

    @TypeConverter
    public static String deviceConsumptionToString(List<DeviceConsumption> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<DeviceConsumption> stringToDeviceConsumption(String data) {
        Type listType = new TypeToken<List<DeviceConsumption>>() {}.getType();
        return gson.fromJson(data, listType);

    }


    //DataUnit

    @TypeConverter
    public static DataUnit ordinalToDataUnit(Integer intType)
    {
        if(intType == null)
            return null;
        // This is the top-level DataUnit. ConsumptionPeriod.DataUnit below is a different enum
        // with its own converter pair, so their ordinals are not interchangeable.
        return DataUnit.values()[intType];
    }

    @TypeConverter
    public static Integer dataUnitToOrdinal(DataUnit type)
    {
        if(type == null)
            return null;
        // This writes the constant's position in declaration order, which ordinalToDataUnit
        // reverses. New constants have to go at the end so that old rows keep their meaning.
        return type.ordinal();
    }

    //Chart

    @TypeConverter
    public static String chartToString(List<Chart> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<Chart> stringToChart(String data) {
        Type listType = new TypeToken<List<Chart>>() {}.getType();
        return gson.fromJson(data, listType);

    }

    //SpeedLevel

    @TypeConverter
    public static SpeedLevel ordinalToSpeedLevel(Integer intType)
    {
        if(intType == null)
            return null;
        // A stored 2 gives SpeedLevel.values()[2], the third declared level.
        return SpeedLevel.values()[intType];
    }

    @TypeConverter
    public static Integer speedLevelToOrdinal(SpeedLevel type)
    {
        if(type == null)
            return null;
        return type.ordinal();
    }



    @TypeConverter
    public static String scheduleListToString(List<Schedule> list){
        // An empty list is written as [] and reads back as an empty list, which is distinct from
        // null.
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<Schedule> stringToScheduleList(String data) {
        Type listType = new TypeToken<List<Schedule>>() {}.getType();
        return gson.fromJson(data, listType);

    }


    //tt

    @TypeConverter
    public static String timeTemplateListToString(ArrayList<TimeTemplate> list){
        // It is declared with ArrayList rather than List, so Room applies it only to fields
        // declared as ArrayList<TimeTemplate>.
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<TimeTemplate> stringToTimeTemplateList(String data) {
        Type listType = new TypeToken<ArrayList<TimeTemplate>>() {}.getType();
        return gson.fromJson(data, listType);

    }


    //toe

    @TypeConverter
    public static String timeoutAutoExpireToString(TimeoutAutoExpire toe){
        return gson.toJson(toe);
    }

    @TypeConverter
    public static TimeoutAutoExpire stringToTimeoutAutoExpire(String data) {
        // For a non-generic class this TypeToken yields the same Type as TimeoutAutoExpire.class,
        // so a single object is read.
        Type listType = new TypeToken<TimeoutAutoExpire>() {}.getType();
        return gson.fromJson(data, listType);

    }

    //convertString
    @TypeConverter
    public static String stringListToString(List<String> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static List<String> stringToStringList(String data) {
        Type listType = new TypeToken<List<String>>() {}.getType();
        // Malformed JSON in the column makes Gson throw JsonSyntaxException rather than return
        // null.
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static AccessZone.Type toAccessZoneType(Integer intType)
    {
        if(intType == null)
            return null;
        return AccessZone.Type.values()[intType];
    }

    @TypeConverter
    public static TimeTemplate.TemplateType toTimeTemplateType(Integer intType)
    {
        if(intType == null)
            return null;
        return TimeTemplate.TemplateType.values()[intType];
    }

    @TypeConverter
    public static ConsumptionPeriod.DataUnit toDataUnit(Integer intType)
    {
        if(intType == null)
            return null;
        return ConsumptionPeriod.DataUnit.values()[intType];
    }

    @TypeConverter
    public static SummaryResponse.NetworkMode toNetworkMode(Integer intType)
    {
        if(intType == null)
            return null;
        return SummaryResponse.NetworkMode.values()[intType];
    }

    @TypeConverter
    public static SummaryResponse.OnboardingStatus toOnboardingStatus(Integer intType)
    {
        if(intType == null)
            return null;
        return SummaryResponse.OnboardingStatus.values()[intType];
    }

    @TypeConverter
    public static Integer toOrdinal(SummaryResponse.OnboardingStatus status){
        return status  == null ?  null : status.ordinal();
    }

    @TypeConverter
    public static Subscription.Status  intToSubscriptionStatus(Integer intType)
    {
        if(intType == null)
            return null;
        return Subscription.Status.values()[intType];
    }

    @TypeConverter
    public static Node.BackhaulType  intToNodeBackhaulType(Integer intType)
    {
        if(intType == null)
            return null;
        return Node.BackhaulType.values()[intType];
    }

    @TypeConverter
    public static Optimization.State ordinalToOptimizationState(Integer intType) {
        if (intType == null)
            return null;
        // Stored values come from optimizationStateToOrdinal below; for example, a stored 1 gives
        // the second declared State.
        return Optimization.State.values()[intType];
    }

    @TypeConverter
    public static Integer optimizationStateToOrdinal(Optimization.State state)
    {
        if (state == null)
            return null;
        return state.ordinal();
    }

    /**
     * Unlike the rest, this pair is non-static, so Room has to create a Converters instance
     * through its implicit public no-argument constructor.
     */
    @TypeConverter
    public Date fromTimestamp(Long value) {
        // The Long is milliseconds since the epoch, the same unit that dateToTimestamp writes with
        // getTime; for example, 1500 becomes a Date 1.5 seconds after the epoch.
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }



    //VERTICE

    @TypeConverter
    public static String verticeListToString(ArrayList<Vertice> list){
        // Vertice, Edge and LeafToRoot lists each get their own pair because Gson needs the
        // concrete element type to rebuild the objects.
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<Vertice> stringToVerticeList(String data) {
        Type listType = new TypeToken<ArrayList<Vertice>>() {}.getType();
        return gson.fromJson(data, listType);

    }

    //EDGE

    @TypeConverter
    public static String edgeListToString(ArrayList<Edge> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<Edge> stringToEdgeList(String data) {
        Type listType = new TypeToken<ArrayList<Edge>>() {}.getType();
        return gson.fromJson(data, listType);

    }


    //LEAFTOROOT

    @TypeConverter
    public static String leafToRootListToString(ArrayList<LeafToRoot> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<LeafToRoot> stringToLeafToRootList(String data) {
        Type listType = new TypeToken<ArrayList<LeafToRoot>>() {}.getType();
        return gson.fromJson(data, listType);

    }

    //Alert

    @TypeConverter
    public static String alertListToString(ArrayList<Alert> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<Alert> stringToAlertList(String data) {
        Type listType = new TypeToken<ArrayList<Alert>>() {}.getType();
        return gson.fromJson(data, listType);

    }

    //Password

    @TypeConverter
    public static String passwordListToString(ArrayList<Password> list){
        return gson.toJson(list);
    }

    @TypeConverter
    public static ArrayList<Password> stringToPasswordList(String data) {
        Type listType = new TypeToken<ArrayList<Password>>() {}.getType();
        return gson.fromJson(data, listType);

    }


    @TypeConverter

    public static Password.PasswordType ordinalToPasswordType(Integer integer)
    {
        if(integer == null)
            return null;
        // Paired with PasswordTypeToOrdinal; Room matches the two by the Password.PasswordType
        // type, not by method name.
        return Password.PasswordType.values()[integer];
    }

    @TypeConverter

    public static Integer PasswordTypeToOrdinal(Password.PasswordType passwordType)
    {
        if(passwordType == null)
            return null;
        return passwordType.ordinal();
    }

    /**
     * The toOrdinal overloads share one name, and Java and Room tell them apart by the enum
     * parameter type, so any new overload needs a distinct type.
     */
    @TypeConverter
    public static Integer toOrdinal(SummaryResponse.NetworkMode networkMode)
    {
        if(networkMode == null)
            return null;
        return networkMode.ordinal();
    }

    @TypeConverter
    public static Integer toOrdinal(SummaryResponse.ConnectionState connectionState)
    {
        if(connectionState == null)
            return null;
        return connectionState.ordinal();

    }

    @TypeConverter
    public static SummaryResponse.ConnectionState toConnectionState(Integer intType)
    {
        if(intType == null)
            return null;
        return SummaryResponse.ConnectionState.values()[intType];
    }

    @TypeConverter
    public static Integer toOrdinal(Health.Status status)
    {
        if(status == null)
            return null;
        return status.ordinal();
    }


    @TypeConverter
    public static Health.Status toStatus(Integer intType)
    {
        if(intType == null)
            return null;
        return Health.Status.values()[intType];
    }

    @TypeConverter
    public static Integer toOrdinal(TimeTemplate.TemplateType templateType)
    {
            if(templateType == null)
                return null;
            return templateType.ordinal();
    }


    @TypeConverter
    public static Integer toOrdinal(ConsumptionPeriod.DataUnit dataUnit)
    {
        if(dataUnit == null)
            return null;
        return dataUnit.ordinal();
    }

    @TypeConverter
    public static Integer toOrdinal(AccessZone.Type type)
    {
        if(type == null)
            return null;
        return type.ordinal();
    }

    @TypeConverter
    public static Integer toOrdinal(UserDevice.Medium medium)
    {
        if(medium == null)
            return null;
        return medium.ordinal();
    }

    @TypeConverter
    public static Integer toOrdinal(Subscription.Status status)
    {
        if(status == null)
            return null;
        return status.ordinal();
    }

    @TypeConverter
    public static Integer toOrdinal(Node.BackhaulType type)
    {
        if(type == null)
            return null;
        return type.ordinal();
    }

    @TypeConverter
    public static SecurityPolicy stringToDnsWebsiteList(String data) {
        Type listType = new TypeToken<SecurityPolicy>() {}.getType();
        // Reads one SecurityPolicy object, not a list, using a new Gson with default settings, so
        // the result matches what the shared instance would produce.
        return new Gson().fromJson(data, listType);

    }
    @TypeConverter
    public static String dnsWebsiteListToString(SecurityPolicy list){
        // A null policy is written as the text null and reads back as null.
        return gson.toJson(list);
    }



    @TypeConverter
    public static String quarantinesToString(ArrayList<QuarantineRequest> list){
        return new Gson().toJson(list , new TypeToken<ArrayList<QuarantineRequest>>(){}.getType());
    }

    @TypeConverter
    public static ArrayList<QuarantineRequest> stringToQuarantines(String json){
        // Reads with the same TypeToken that quarantinesToString writes with, so the elements come
        // back as QuarantineRequest objects.
        return new Gson().fromJson(json,new TypeToken<ArrayList<QuarantineRequest>>(){}.getType());
    }

}
