/*
 * Carries a reservation's payment data (sale point, reservation and card numbers, fare, amounts,
 * surcharges, timestamps and a flag) and moves it between Android components as a Parcelable.
 * Amounts are doubles, and the InCents getters turn them into whole cents for callers that need
 * integers. valor and recargoVenta are scaled up by 100 for cents, while getValorConcessions
 * divides down instead.
 */
package com.bellato.cinemarkapp.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class RequestReserve implements Parcelable {
    String puntoVenta;
    String numeroReserva;
    String numeroTarjeta;
    String tarifa;
    double total = 0;
    private double valor;
    private int recargoReserva;
    private double valorConcessions;
    private double recargoVenta;
    String fechaHora;
    String errorProceso;
    String extraData;
    String Description;
    String Seats;
    private boolean isVista;


    public RequestReserve() {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from field declaration order: total
     * comes after errorProceso. Both sides must change together or every later value is misread.
     */
    protected RequestReserve(Parcel in) {
        puntoVenta = in.readString();
        numeroReserva = in.readString();
        numeroTarjeta = in.readString();
        tarifa = in.readString();
        valor = in.readDouble();
        recargoReserva = in.readInt();
        valorConcessions = in.readDouble();
        recargoVenta = in.readDouble();
        fechaHora = in.readString();
        errorProceso = in.readString();
        total = in.readDouble();
        extraData = in.readString();
        Description = in.readString();
        Seats = in.readString();
        isVista = in.readByte() != 0;
    }

    // valorConcessions is kept in cents
    public int getValorConcessionsInCents() {
        // The cast drops any fraction, so 1550.7 gives 1550; a value beyond int range clamps to
        // Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) valorConcessions;
    }

    public double getValorConcessions() {
        // Divides the stored cents by 100, so a stored 1550 returns 15.5.
        return valorConcessions / 100;
    }

    /**
     * Takes cents unchanged, while getValorConcessions returns units, so feeding that getter's
     * result back here shrinks the amount a hundredfold (15.5 stored instead of 1550).
     */
    public void setValorConcessions(double valorConcessions) {
        this.valorConcessions = valorConcessions;
    }

    /**
     * Android finds this static field by name when recreating a RequestReserve from a Parcel.
     */
    public static final Creator<RequestReserve> CREATOR = new Creator<RequestReserve>() {
        @Override
        public RequestReserve createFromParcel(Parcel in) {
            return new RequestReserve(in);
        }

        @Override
        public RequestReserve[] newArray(int size) {
            return new RequestReserve[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(puntoVenta);
        dest.writeString(numeroReserva);
        dest.writeString(numeroTarjeta);
        dest.writeString(tarifa);
        dest.writeDouble(valor);
        // recargoReserva is an int and goes through writeInt and readInt, unlike the double
        // amounts around it.
        dest.writeInt(recargoReserva);
        dest.writeDouble(valorConcessions);
        dest.writeDouble(recargoVenta);
        dest.writeString(fechaHora);
        dest.writeString(errorProceso);
        dest.writeDouble(total);
        dest.writeString(extraData);
        dest.writeString(Description);
        dest.writeString(Seats);
        // The boolean travels as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (isVista ? 1 : 0));
    }


    public String getPuntoVenta() {
        return puntoVenta;
    }

    public void setPuntoVenta(String puntoVenta) {
        this.puntoVenta = puntoVenta;
    }

    public String getNumeroReserva() {
        return numeroReserva;
    }

    public void setNumeroReserva(String numeroReserva) {
        this.numeroReserva = numeroReserva;
    }

    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        this.numeroTarjeta = numeroTarjeta;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public double getValor() {
        return valor;
    }

    /**
     * valor is held in units, so 15.5 becomes 1550. The decimal that the double prints as is
     * truncated toward zero instead of rounded, so 12.345 gives 1234.
     */
    public int getValorInCents() {
        return BigDecimal.valueOf(valor).movePointRight(2).intValue();
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getRecargoReserva() {
        return recargoReserva;
    }

    public void setRecargoReserva(int recargoReserva) {
        this.recargoReserva = recargoReserva;
    }

    public double getRecargoVenta() {
        return recargoVenta;
    }

    public int getRecargoVentaInCents() {
        // Same conversion as getValorInCents: BigDecimal.valueOf starts from the double's printed
        // decimal, so 2.3 becomes exactly 230; intValue keeps only the low 32 bits when the result
        // exceeds int range.
        return BigDecimal.valueOf(recargoVenta).movePointRight(2).intValue();
    }

    public void setRecargoVenta(double recargoVenta) {
        this.recargoVenta = recargoVenta;
    }

    public String getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    public String getErrorProceso() {
        return errorProceso;
    }

    public void setErrorProceso(String errorProceso) {
        this.errorProceso = errorProceso;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSeats() {
        return Seats;
    }

    public void setSeats(String seats) {
        Seats = seats;
    }

    public boolean isVista() {
        return isVista;
    }

    public void setVista(boolean vista) {
        isVista = vista;
    }

}
