/*
 * Holds, as a plain mutable bean, the links and amounts of one finalizer portion tied to a
 * financial title. These are references to the PDV finalizer operation, the title and the cash
 * register, plus an issue time, a status and eight BigDecimal amounts. Nothing is computed or
 * checked here: each setter stores what it is given and each getter returns it. Any consistency
 * between the gross, net and adjustment amounts is up to the code that fills the object.
 */
package br.com.zendavex.model;

import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.nfce.classes.beans.Caixa;
import br.com.nfce.classes.beans.enums.StatusFinalizador;
import br.com.nfce.classes.beans.financeiro.FinalizadorOperacaoPDV;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/**
 * Controle dos valores de uma parcela do finalizador vinculados a um título financeiro
 * (FINALIZADOR_TITULO_FINANCEIRO), usado para estornar o título quando o finalizador é cancelado.
 */
public class FinalizadorTituloFinanceiro {

    /**
     * Despite the codigo_ prefix, this field and the next two hold whole objects rather than
     * numeric keys.
     */
    private FinalizadorOperacaoPDV codigo_finalizador_operacao_pdv;
    private TituloFinanceiro codigo_titulo_financeiro;
    private Caixa codigo_caixa;
    /**
     * LocalDateTime carries no time zone, so the moment it stands for depends on the zone of
     * whoever set it.
     */
    private LocalDateTime data_emissao;
    /**
     * This is the only primitive field, so it reads 0 until set while every other field reads
     * null. An unset value therefore cannot be told apart from a real 0.
     */
    private int codigo_finalizador;
    /**
     * Starts null; there is no default status.
     */
    private StatusFinalizador status_finalizador;
    /**
     * None of the eight amounts has a default or a scale rule. Each starts null, so calling an
     * arithmetic method on an unset amount throws NullPointerException.
     */
    private BigDecimal valor_total_liquido;
    private BigDecimal valor_total_bruto;
    private BigDecimal acrescimo;
    private BigDecimal desconto;
    private BigDecimal juros;
    private BigDecimal multa;
    private BigDecimal imposto;
    private BigDecimal taxa;

    public FinalizadorOperacaoPDV getCodigo_finalizador_operacao_pdv() {
        return codigo_finalizador_operacao_pdv;
    }

    /**
     * Stores the reference as given, including null. Nothing checks it against the title or cash
     * register set on this object.
     */
    public void setCodigo_finalizador_operacao_pdv(FinalizadorOperacaoPDV codigo_finalizador_operacao_pdv) {
        this.codigo_finalizador_operacao_pdv = codigo_finalizador_operacao_pdv;
    }

    public TituloFinanceiro getCodigo_titulo_financeiro() {
        return codigo_titulo_financeiro;
    }

    public void setCodigo_titulo_financeiro(TituloFinanceiro codigo_titulo_financeiro) {
        this.codigo_titulo_financeiro = codigo_titulo_financeiro;
    }

    public Caixa getCodigo_caixa() {
        return codigo_caixa;
    }

    public void setCodigo_caixa(Caixa codigo_caixa) {
        this.codigo_caixa = codigo_caixa;
    }

    public LocalDateTime getData_emissao() {
        return data_emissao;
    }

    public void setData_emissao(LocalDateTime data_emissao) {
        this.data_emissao = data_emissao;
    }

    public int getCodigo_finalizador() {
        return codigo_finalizador;
    }

    public void setCodigo_finalizador(int codigo_finalizador) {
        this.codigo_finalizador = codigo_finalizador;
    }

    public StatusFinalizador getStatus_finalizador() {
        return status_finalizador;
    }

    public void setStatus_finalizador(StatusFinalizador status_finalizador) {
        this.status_finalizador = status_finalizador;
    }

    public BigDecimal getValor_total_liquido() {
        return valor_total_liquido;
    }

    /**
     * The net amount is not derived from the gross amount and adjustments, and setting one never
     * updates another. For example, setting gross to 100 and discount to 10 leaves net at whatever
     * was last set, not 90.
     */
    public void setValor_total_liquido(BigDecimal valor_total_liquido) {
        this.valor_total_liquido = valor_total_liquido;
    }

    public BigDecimal getValor_total_bruto() {
        return valor_total_bruto;
    }

    public void setValor_total_bruto(BigDecimal valor_total_bruto) {
        this.valor_total_bruto = valor_total_bruto;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getJuros() {
        return juros;
    }

    public void setJuros(BigDecimal juros) {
        this.juros = juros;
    }

    public BigDecimal getMulta() {
        return multa;
    }

    public void setMulta(BigDecimal multa) {
        this.multa = multa;
    }

    public BigDecimal getImposto() {
        return imposto;
    }

    public void setImposto(BigDecimal imposto) {
        this.imposto = imposto;
    }

    public BigDecimal getTaxa() {
        return taxa;
    }

    /**
     * Like every other setter, it accepts any value, including negative amounts and null.
     */
    public void setTaxa(BigDecimal taxa) {
        this.taxa = taxa;
    }
}
