/*
 * Holds a server response that carries a message and a list of DataBean records, each a row of
 * loosely typed fields with getter and setter pairs. It adds these to whatever the NewBaseRespone
 * superclass carries. The class only stores values and does no parsing, checking or conversion, so
 * callers must work with the declared types and handle nulls themselves. Most fields are typed
 * Object, so any comparison or arithmetic on them needs a runtime type check first.
 */
package com.obdania.bee.mvp.common.ble.weight.model;

import com.obdania.bee.framworks.http.NewBaseRespone;

import java.util.List;

public class ServiceWeightData extends NewBaseRespone {

    private String message;
    /**
     * No default list is set, so this may be null or empty and callers that iterate it must check
     * for both.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One record of the list; typeId and the fields below stay null until a setter runs.
     */
    public static class DataBean {

        private Object typeId;

        public Object getTypeId() {
            return typeId;
        }

        public void setTypeId(Object typeId) {
            this.typeId = typeId;
        }

        /**
         * Object-typed fields such as customerId, referenceValue and the min/max values have no
         * fixed type here, so a caller needs instanceof checks before treating them as numbers or
         * text.
         */
        private Object customerId;
        private String name;
        private String unit;
        private Object referenceValue;
        private String textResult;
        private Object fileResult;
        /**
         * Kept as raw text; this class does no date parsing.
         */
        private String updateTime;
        private Object textType;
        private Object relateType;
        private Object prompt;
        private Object maxValue;
        private Object minValue;
        /**
         * Held as a String while minWeight and maxWeight are Object, so comparing a weight against
         * its limits needs an explicit parse, for example "62.5" to 62.5, and must handle a value
         * that does not parse.
         */
        private String weight;
        /**
         * weighhtFlag keeps this spelling in its getter and setter, so any code or mapping that
         * refers to it must use the same name.
         */
        private Object weighhtFlag;
        private Object remark;
        /**
         * A String rather than a boolean, so callers compare its text instead of testing a flag.
         */
        private String isDiagram;
        private Object minWeight;
        private Object maxWeight;
        private Object dataSource;

        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Object getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(Object referenceValue) {
            this.referenceValue = referenceValue;
        }

        public String getTextResult() {
            return textResult;
        }

        public void setTextResult(String textResult) {
            this.textResult = textResult;
        }

        public Object getFileResult() {
            return fileResult;
        }

        public void setFileResult(Object fileResult) {
            this.fileResult = fileResult;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getTextType() {
            return textType;
        }

        public void setTextType(Object textType) {
            this.textType = textType;
        }

        public Object getRelateType() {
            return relateType;
        }

        public void setRelateType(Object relateType) {
            this.relateType = relateType;
        }

        public Object getPrompt() {
            return prompt;
        }

        public void setPrompt(Object prompt) {
            this.prompt = prompt;
        }

        public Object getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(Object maxValue) {
            this.maxValue = maxValue;
        }

        public Object getMinValue() {
            return minValue;
        }

        public void setMinValue(Object minValue) {
            this.minValue = minValue;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public Object getWeighhtFlag() {
            return weighhtFlag;
        }

        public void setWeighhtFlag(Object weighhtFlag) {
            this.weighhtFlag = weighhtFlag;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public String getIsDiagram() {
            return isDiagram;
        }

        public void setIsDiagram(String isDiagram) {
            this.isDiagram = isDiagram;
        }

        public Object getMinWeight() {
            return minWeight;
        }

        public void setMinWeight(Object minWeight) {
            this.minWeight = minWeight;
        }

        public Object getMaxWeight() {
            return maxWeight;
        }

        public void setMaxWeight(Object maxWeight) {
            this.maxWeight = maxWeight;
        }

        public Object getDataSource() {
            return dataSource;
        }

        public void setDataSource(Object dataSource) {
            this.dataSource = dataSource;
        }
    }
}
