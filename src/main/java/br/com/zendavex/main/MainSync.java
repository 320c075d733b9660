package br.com.zendavex.main;

import br.com.financeiro.infra.beans.ContaPadrao;
import br.com.financeiro.infra.beans.Natureza;
import br.com.financeiro.infra.beans.PlanoConta;
import br.com.financeiro.infra.beans.RegraTaxa;
import br.com.financeiro.infra.beans.TaxaParcelamento;
import br.com.financeiro.infra.beans.TituloFinanceiro;
import br.com.financeiro.infra.beans.enums.RegraBandeira;
import br.com.financeiro.infra.beans.enums.StatusFinanceiro;
import br.com.financeiro.infra.beans.enums.TipoFinanceiro;
import br.com.nfce.classes.beans.Crediario;
import br.com.nfce.classes.beans.Estoque;
import br.com.nfce.classes.beans.FechamentoCaixa;
import br.com.nfce.classes.beans.MovimentoCaixa;
import br.com.nfce.classes.beans.NFCE;
import br.com.nfce.classes.beans.NFCE_ITEM;
import br.com.nfce.classes.beans.ProdutoEstoque;
import br.com.nfce.classes.beans.financeiro.AdministradoraCartao;
import br.com.nfce.classes.beans.financeiro.FinalizadorOperacaoPDV;
import br.com.nfce.classes.biblioteca.Biblioteca;
import br.com.nfce.classes.dao.CrediarioDAO;
import br.com.nfce.classes.dao.FechamentoDAO;
import br.com.nfce.classes.dao.MovimentoCaixaDAO;
import br.com.nfce.classes.dao.NFCeDAO;
import br.com.nfce.classes.dao.NFCeItemDAO;
import br.com.nfce.classes.dao.ProdutoEstoqueDAO;
import br.com.nfce.classes.dao.financeiro.FinalizadorOperacaoPDVDAO;
import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.dao.DomDAO;
import br.com.zendavex.enums.Operacao;
import br.com.zendavex.exceptions.SyncException;
import br.com.zendavex.model.FinalizadorTituloFinanceiro;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class MainSync {

    /**
     * These codes are compared with getCodigo_finalizador to choose cash handling, the credit or
     * debit rule and the account key.
     */
    private static final int DINHEIRO = 1;
    private static final int DEBITO = 4;
    private static final int CREDITO = 3;
    private static final String CONTA_DINHEIRO = "7";
    private static final String CONTA_PIX = "54";
    private static final String CONTA_CREDITO = "4";
    private static final String CONTA_DEBITO = "23";

    /**
     * Every generated title gets this fixed plano de conta and natureza.
     */
    private static final int NATUREZA_PADRAO = 1;
    private static final int PLANO_CONTA_PADRAO = 23;

    private static final Logger LOGGER = LogManager.getLogger(MainSync.class);
    /**
     * Shared static instances, used only by the single polling thread in main.
     */
    private static final CaixaDAO caixaDAO = new CaixaDAO();
    private static final ProdutoEstoqueDAO produtoEstoqueDAO = new ProdutoEstoqueDAO();
    private static final NFCeItemDAO nfceItemDAO = new NFCeItemDAO();
    private static final NFCeDAO nfceDAO = new NFCeDAO();
    private static final DomDAO domDAO = new DomDAO();
    private static final CrediarioDAO creDAO = new CrediarioDAO();
    private static final FinalizadorOperacaoPDVDAO finalizadorOperacaoPDVDAO = new FinalizadorOperacaoPDVDAO();
    private static final FechamentoDAO fechamentoDAO = new FechamentoDAO();
    private static final MovimentoCaixaDAO movimentoCaixaDAO = new MovimentoCaixaDAO();
    private static final TrayUtil trayUtil = new TrayUtil();

    /**
     * @param args the command line arguments
     * @throws java.lang.InterruptedException
     */
    public static void main(String[] args) throws InterruptedException {
        Configurator.initialize(null, "conf/log4j2.xml");
        boolean status = true;
        LOGGER.warn("Sincronização Gerente iniciada...");
        // Waits 3 seconds before the first poll.
        Thread.sleep(3000);
        // status is never set to false, so the loop runs until the process is stopped.
        while (status) {
            try {
                List<DominiosSync> listaRegistro = caixaDAO.getDominiosSync("P");
                if (!listaRegistro.isEmpty()) {
                    // Any exception is logged per entry, and the loop goes on with the next one.
                    listaRegistro.forEach((DominiosSync dominiosSync) -> {
                        try {
                            controleRegistro(dominiosSync);
                        } catch (Exception error) {
                            buildMsgLogger(error);
                        }
                    });
                }
                Thread.sleep(30000); // 30 segundos
            } catch (Exception error) {
                // This path skips the 30-second pause above, but buildMsgLogger itself sleeps 30
                // seconds.
                buildMsgLogger(error);
            }
        }
    }

    /**
     * Resposável por escrever no logger e alertar na bandeja do sistema quando
     * algum erro pontual.
     *
     * @param error objeto de erro
     */
    private static void buildMsgLogger(Exception error) {
        try {
            StringBuilder msgLogger = new StringBuilder();
            // Falls back to "Erro interno" when verifica yields no value for the message.
            msgLogger.append("\nERROR DETAIL ---> ").append(Biblioteca.verifica(error.getMessage()).orElse("Erro interno")).append("\n\n");
            for (StackTraceElement stackTraceElement : error.getStackTrace()) {
                msgLogger.append(stackTraceElement.toString()).append("\n");
            }
            LOGGER.error("Erro ao sincronizar: " + msgLogger);
            trayUtil.setAlerta("Erro ao sincronizar registros (PDV > Gerente): Verifique o arquivo de log (/app/sync/logs)");
            // Every logged error pauses the calling thread for 30 seconds, so each failing entry
            // delays the rest of its batch. An interruption is logged and then swallowed.
            Thread.sleep(30000);
        } catch (InterruptedException ex) {
            LOGGER.error("InterruptedException: " + ex);
        }
    }

    /**
     * Responsável por selecionar quais serão as possíveis operações que serão
     * realizadas para o ambiente Gerente.
     *
     * @param sync contém operação a ser realizada.
     * @throws SyncException caso tenha algum erro
     */
    private static boolean controleRegistro(DominiosSync sync) throws SyncException {
        Operacao operacao = Operacao.getOperacao(sync.getOperacao());
        // A null Operacao would throw NullPointerException at this switch. The default case
        // returns false without marking the entry.
        switch (operacao) {
            case INSERIR_NFCE:
                return inserirNFCe(sync);
            case ALTERAR_NFCE:
                return alterarNFCe(sync);
            case INSERIR_ITEM_NFCE:
                return inserirItem(sync);
            case ALTERAR_ITEM_NFCE:
                return alterarItem(sync);
            case INSERIR_CREDIARIO:
                return inserirCrediario(sync);
            case ALTERAR_PRODUTO_ESTOQUE:
                return alterarProdutoEstoque(sync);
            case INSERIR_ESTOQUE:
                return inserirEstoque(sync);
            case INSERIR_FINALIZADOR_OPERACAO_PDV:
                return inserirFinalizadorOperacao(sync);
            case ALTERAR_FINALIZADOR_OPERACAO_PDV:
                return alterarFinalizadorOperacao(sync);
            case EXCLUIR_FINALIZADOR_OPERACAO_PDV:
                return excluirFinalizadorOperacao(sync);
            case INSERIR_FECHAMENTO_CAIXA:
                return inserirFechamentoCaixa(sync);
            case INSERIR_SANGRIA_SUPRIMENTO:
                return inserirSangriaSuprimento(sync);
            default:
                return false;
        }
    }

    /**
     * Responsável por atualizar o fechamento no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return alterar o log e fechamento caixa.
     * @throws SyncException
     */
    private static boolean inserirFechamentoCaixa(DominiosSync sync) throws SyncException {
        String registro = sync.getRegistro();
        if (registro.isEmpty()) {
            return false;
        }
        // The expected format is "caixa;turno". A registro with no ';' throws
        // ArrayIndexOutOfBoundsException when reading index 1.
        String[] fechamentoCaixa = registro.split(";");
        String caixa = fechamentoCaixa[0]; // <-- pois esta separado por ponto e vírgula
        String turno = fechamentoCaixa[1]; // <-- pois esta separado por ponto e vírgula
        List<FechamentoCaixa> fechamentos = fechamentoDAO.listarSimples(caixa, turno);
        boolean sucesso = true;
        // Processing stops at the first failure. Fechamentos already written stay written, and the
        // entry is not marked.
        for (FechamentoCaixa fechamento : fechamentos) {
            if (fechamento != null) {
                if (domDAO.existFechamento(fechamento)) {
                    // se a alteração falhar, tenta inserir
                    if (!domDAO.alterar(fechamento) && !domDAO.inserir(fechamento)) {
                        sucesso = false;
                        break;
                    }
                } else {
                    if (!domDAO.inserir(fechamento)) {
                        sucesso = false;
                        break;
                    }
                }
            } else {
                sucesso = false;
                break;
            }
        }

        // An empty list counts as success, and the entry is marked.
        if (sucesso) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido/alteração fechamento do caixa...");
            return true;
        }

        LOGGER.warn("Erro no processo de sincronizaçao do fechamento do caixa...");
        return false;
    }

    /**
     * Responsável por atualizar estoque no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return atualizar o log e estoque do Gerente.
     * @throws SyncException
     */
    private static boolean alterarProdutoEstoque(DominiosSync sync) throws SyncException {
        ProdutoEstoque produtoEstoque = produtoEstoqueDAO.get(sync.getRegistro());
        if (domDAO.alterar(produtoEstoque)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado produto estoque...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por inserir estoque no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return inserir no log e estoque do Gerente.
     * @throws SyncException
     */
    private static boolean inserirEstoque(DominiosSync sync) throws SyncException {
        // A non-numeric registro throws NumberFormatException, which the per-entry catch in main
        // logs.
        Estoque estoque = produtoEstoqueDAO.getEstoque(Integer.parseInt(sync.getRegistro()));
        if (estoque != null) {
            if (domDAO.inserir(estoque)) {
                caixaDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado inserido estoque...");
                return true;
            }
        }
        return false;
    }

    /**
     * Responsável por inserir sangria ou suprimento do caixa no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return inserir a sincronia no Gerente e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean inserirSangriaSuprimento(DominiosSync sync) throws SyncException {
        // A non-numeric registro throws NumberFormatException here as well.
        MovimentoCaixa sangriSuprimento = movimentoCaixaDAO.getSangriSuprimento(Integer.parseInt(sync.getRegistro()));
        if (sangriSuprimento != null) {
            if (domDAO.inserir(sangriSuprimento)) {
                caixaDAO.attRegistro(sync.getCodigo());
                LOGGER.warn("Sincronizado inserido Sangria/Suprimento...");
                return true;
            }
        }
        return false;
    }

    /**
     * Responsável por inserir recebimento do crediário no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return inserir o crediário e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean inserirCrediario(DominiosSync sync) throws SyncException {
        Crediario crediario = creDAO.get(sync.getRegistro());
        if (domDAO.inserir(crediario)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido crediario...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por alterar os itens na NFCe.
     *
     * @param sync dados que ficaram no log.
     * @return alterar a NFCe e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean alterarItem(DominiosSync sync) throws SyncException {
        NFCE_ITEM item_alterado = nfceItemDAO.get(sync.getRegistro());
        if (domDAO.alterar(item_alterado)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado item...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por inserir os itens da NFCe.
     *
     * @param sync dados que ficaram no log.
     * @return inserir a sincronia no Gerente e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean inserirItem(DominiosSync sync) throws SyncException {
        NFCE_ITEM item = nfceItemDAO.get(sync.getRegistro());
        if (domDAO.inserir(item)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido item...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por alterar a NFCe.
     *
     * @param sync dados que ficaram no log.
     * @return alterar a NFCe e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean alterarNFCe(DominiosSync sync) throws SyncException {
        NFCE nfce_alterado = nfceDAO.get(sync.getRegistro());
        if (domDAO.alterar(nfce_alterado)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado nfce...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por inserir a NFCe.
     *
     * @param sync dados que ficaram no log.
     * @return inserir a NFCe e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean inserirNFCe(DominiosSync sync) throws SyncException {
        NFCE nfce = nfceDAO.get(sync.getRegistro());
        if (domDAO.inserir(nfce)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido nfce...");
            return true;
        }
        return false;
    }

    /**
     * Responsável por inserir o finalizador de operação na NFCe.
     *
     * @param sync dados que ficaram no log.
     * @return inserir a NFCe e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean inserirFinalizadorOperacao(DominiosSync sync) throws SyncException {
        FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(sync.getRegistro());
        // domDAO.inserir returns the generated code, and 0 means the insert failed. In that case
        // attRegistro is skipped, so the sync entry is left as it is.
        int codigoRegistro = domDAO.inserir(registro); // substituindo o id sync pelo id do financeiro
        if (codigoRegistro == 0) {
            return false;
        }
        registro.setCodigo_finalizador_operacao_pdv(codigoRegistro); // substituindo o id sync pelo id do financeiro

        int codigo_finalizador = registro.getCodigo_finalizador();
        // For cash, the entry is marked before the titles are generated. A false return from
        // gerarFinanceirosParcelamento does not undo that mark.
        if (DINHEIRO == codigo_finalizador) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido finalizador operacao...");
            BigDecimal taxa = BigDecimal.ZERO;
            int prazo_entre_parcelas = 0;
            int numero_parcelas = registro.getParcela();
            BigDecimal valorTotal = registro.getValor();
            BigDecimal valorParcela = valorTotal;
            BigDecimal valorTaxa = taxa;

            // Cash uses a zero rate and a zero term, and the whole value goes in valorParcela. The
            // true flag switches generation to a same-day, already-settled title that is merged
            // per day.
            ParamFinanceiroParcelamento paramFinParc = new ParamFinanceiroParcelamento(registro.getCodigo_finalizador(),
                    numero_parcelas, valorTaxa, taxa, valorParcela, prazo_entre_parcelas, registro, true);
            return gerarFinanceirosParcelamento(paramFinParc);
        }

        // Vamos trabalhar para TODOS OS OUTROS FINALIZADORES
        BigDecimal cem = new BigDecimal("100");
        AdministradoraCartao administradoraCartao = registro.getCodigo_operadora_cartao();
        // A non-cash finalizador with no card administrator is marked as synced without generating
        // any financial title.
        if (administradoraCartao == null) {
            // Sem Administradora Cartão
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido Finalizador Operacao Sem Administradora Cartão...");
            return true;
        }

        /**
         * Processamos a REGRA ESPECÍFICA...
         */
        RegraTaxa regraTaxaByAdm = domDAO.getByAdministradora(administradoraCartao.getCodigo());
        if (regraTaxaByAdm == null) {
            /**
             * Sem REGRA ESPECÍFICA
             */
            return processarRegraTaxaCreditoDebito(sync, codigo_finalizador, administradoraCartao, registro, cem);
        }

        /**
         * Processamos a REGRA ESPECÍFICA...
         */
        List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaByAdm);
        // With no parcel ranges, the rule's own rate and the administrator's dias_recebimento are
        // used for every parcel.
        if (taxasParcelamento.isEmpty()) {
            // Sem REGRA ESPECIFÍFICA DE Taxa Parcelamento...
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido Finalizador Operacao Com Regra Específica...");
            return processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);
        }

        /**
         * PREPARANDO REGRAS de DA REGRA ESPECÍFICA DE TAXA PARCELAMENTO
         */
        TaxaParcelamento taxaParcelamentoRegra = taxasParcelamento.stream().filter(taxa ->
                registro.getParcela() >= taxa.getIntervalo_parcela_inicial() && 
                registro.getParcela() <= taxa.getIntervalo_parcela_final()).findFirst().orElse(null);
        
        if (taxaParcelamentoRegra == null) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido Finalizador Operacao Com Regra Específica Sem Taxa Parcelamento encontrada...");
            return processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);
        }

        return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra,
                regraTaxaByAdm, administradoraCartao, registro, cem, sync);
    }

    private static boolean processarRegraTaxaCreditoDebito(DominiosSync sync, int codigo_finalizador,
            AdministradoraCartao administradoraCartao, FinalizadorOperacaoPDV registro, BigDecimal cem) throws SyncException {
        /**
         * Processamos REGRA DE TAXA DE CRÉDITO OU DÉBITO
         */
        RegraTaxa regraTaxaCreditoDebito = CREDITO == codigo_finalizador ? domDAO.getByRegraBandeira(RegraBandeira.CREDITO)
                : DEBITO == codigo_finalizador ? domDAO.getByRegraBandeira(RegraBandeira.DEBITO) : null;

        if (regraTaxaCreditoDebito == null) {
            /**
             * Sem REGRA de CRÉDITO ou DÉBITO, vamos para a REGRA GERAL
             */
            return processarRegraTaxaGeral(sync, administradoraCartao, registro, cem);
        }

        /**
         * Processamos a REGRA DE CRÉDITO OU DÉBTIO...
         */
        List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaCreditoDebito);
        if (taxasParcelamento.isEmpty()) {
            // Sem REGRA ESPECIFÍFICA DE Taxa Parcelamento...
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido Finalizador Operacao Com Regra Credito/Debito...");
            return processarParcelamentoRegraTaxa(regraTaxaCreditoDebito, administradoraCartao, registro, cem);
        }

        /**
         * PREPARANDO REGRAS de DA REGRA DE CRÉDITO OU DÉBITO DE TAXA
         * PARCELAMENTO
         */
        TaxaParcelamento taxaParcelamentoRegra = taxasParcelamento.stream().filter(taxa
                -> registro.getParcela() >= taxa.getIntervalo_parcela_inicial() && registro.getParcela() <= taxa.getIntervalo_parcela_final()).findFirst().orElse(null);

        if (taxaParcelamentoRegra == null) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado inserido Finalizador Operacao Com Credito/Debito Sem Taxa Parcelamento encontrada...");
            return processarParcelamentoRegraTaxa(regraTaxaCreditoDebito, administradoraCartao, registro, cem);
        }
        return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra, regraTaxaCreditoDebito,
                administradoraCartao, registro, cem, sync);
    }

    private static boolean processarRegraTaxaGeral(DominiosSync sync, AdministradoraCartao administradoraCartao,
            FinalizadorOperacaoPDV registro, BigDecimal cem) throws SyncException {
        /**
         * Processamos REGRA DE TAXA GERAL
         */
        RegraTaxa regraTaxaGeral = domDAO.getByRegraBandeira(RegraBandeira.TODOS);
        if (regraTaxaGeral == null) {
            /**
             * Sem REGRA ESPECÍFICA, nem GERAL, partimos para zerar Taxa
             * indicando a não existência de uma REGRA de TAXA.
             */
            return processarRegraTaxaPadrao(sync, administradoraCartao, registro, cem);
        }

        /**
         * Processamos a REGRA GERAL...
         */
        List<TaxaParcelamento> taxasParcelamento = domDAO.listarByRegraTaxa(regraTaxaGeral);
        if (taxasParcelamento.isEmpty()) {
            // Sem REGRA ESPECIFÍFICA DE Taxa Parcelamento...
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Geral...");
            return processarParcelamentoRegraTaxa(regraTaxaGeral, administradoraCartao, registro, cem);
        }

        /**
         * PREPARANDO REGRAS de DA REGRA GERAL DE TAXA PARCELAMENTO
         */
        TaxaParcelamento taxaParcelamentoRegra = taxasParcelamento.stream().filter(taxa
                -> registro.getParcela() >= taxa.getIntervalo_parcela_inicial() && registro.getParcela() <= taxa.getIntervalo_parcela_final()).findFirst().orElse(null);

        if (taxaParcelamentoRegra == null) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Geral Sem Taxa Parcelamento encontrada...");
            return processarParcelamentoRegraTaxa(regraTaxaGeral, administradoraCartao, registro, cem);
        }
        return finalizarParcelamentoRegraTaxa(taxaParcelamentoRegra, regraTaxaGeral,
                administradoraCartao, registro, cem, sync);
    }

    private static boolean processarRegraTaxaPadrao(DominiosSync sync,
            AdministradoraCartao administradoraCartao, FinalizadorOperacaoPDV registro, BigDecimal cem) throws SyncException {
        // A zero rate gives a zero fee, while the parcel split and the administrator's term still
        // apply.
        RegraTaxa regraTaxaZerada = new RegraTaxa();
        regraTaxaZerada.setTaxa(BigDecimal.ZERO);
        caixaDAO.attRegistro(sync.getCodigo());
        LOGGER.warn("Sincronizado Finalizador Operacao Sem Regra Geral...");
        return processarParcelamentoRegraTaxa(regraTaxaZerada, administradoraCartao, registro, cem);
    }

    private static boolean finalizarParcelamentoRegraTaxa(TaxaParcelamento taxaParcelamentoRegra,
            RegraTaxa regraTaxaByAdm, AdministradoraCartao administradoraCartao,
            FinalizadorOperacaoPDV registro, BigDecimal cem, DominiosSync sync) throws SyncException {
        /**
         * Encontrou REGRA PARCELAMENTO ESPECIFÍFICA
         */
        BigDecimal taxa_parcela = taxaParcelamentoRegra.getTaxa_parcela();
        int prazo_entre_parcelas = taxaParcelamentoRegra.getPrazo_entre_parcelas();
        // The rule and the card administrator are changed in memory only to carry the parcel-range
        // rate and term into processarParcelamentoRegraTaxa, which reads taxa and dias_recebimento
        // from them.
        regraTaxaByAdm.setTaxa(taxa_parcela);
        administradoraCartao.setDias_recebimento(prazo_entre_parcelas);
        // Agora pode calcular para efetuar parcelamento
        processarParcelamentoRegraTaxa(regraTaxaByAdm, administradoraCartao, registro, cem);
        caixaDAO.attRegistro(sync.getCodigo());
        LOGGER.warn("Sincronizado Finalizador Operacao Com Regra Específica Com Regra Parcelamento...");
        return true;
    }

    private static boolean processarParcelamentoRegraTaxa(RegraTaxa regraTaxa, AdministradoraCartao administradoraCartao,
            FinalizadorOperacaoPDV registro, BigDecimal cem) throws SyncException {
        BigDecimal taxa = regraTaxa.getTaxa();
        // The gap between due dates comes from the administrator's dias_recebimento, which
        // finalizarParcelamentoRegraTaxa may already have overwritten with the range's term.
        int prazo_entre_parcelas = administradoraCartao.getDias_recebimento();

        int numero_parcelas = registro.getParcela();
        BigDecimal valorTotal = registro.getValor();
        // The quotient keeps the scale of valorTotal, with the last digit rounded HALF_UP. For
        // example, 100.00 over 3 parcels gives 33.33, and gerarFinanceirosParcelamento puts the
        // remaining 33.34 in the last parcel. A zero parcel count throws ArithmeticException.
        BigDecimal valorParcela = valorTotal.divide(BigDecimal.valueOf(numero_parcelas), RoundingMode.HALF_UP);
        // taxa is a percentage, and the result is the fee of one parcel at the product's scale.
        // For example, 33.33 × 2.50 = 83.3250, and divided by 100 that gives 0.8333.
        BigDecimal valorTaxa = valorParcela.multiply(taxa).divide(cem, RoundingMode.HALF_UP);

        ParamFinanceiroParcelamento paramFinanceiroParcelamento = new ParamFinanceiroParcelamento(registro.getCodigo_finalizador(),
                numero_parcelas, valorTaxa, taxa, valorParcela, prazo_entre_parcelas, registro, false);

        return gerarFinanceirosParcelamento(paramFinanceiroParcelamento);
    }

    private static boolean gerarFinanceirosParcelamento(ParamFinanceiroParcelamento param) throws SyncException {
        boolean gerouFinanceiros = false;
        int codigo_finalizador = param.getCodigo_finalizador();
        ContaPadrao contaPadrao = getContaPadrao(codigo_finalizador);
        LocalDateTime dataVencimento = param.getFinalizadorOperacaoPDV().getData_emissao();
        for (int parcela = 1; parcela <= param.getNumero_parcelas(); parcela++) {
            // Each parcel starts from the previous parcel's due date, so parcel n lands n terms
            // after emission, plus any weekend shifts made on the way.
            dataVencimento = getDataVencimento(dataVencimento, param.getPrazo_entre_parcelas());
            TituloFinanceiro titulofinanceiro = new TituloFinanceiro();
            // INICIALIZANDO CAMPOS
            titulofinanceiro.setAcrescimo(BigDecimal.ZERO);
            titulofinanceiro.setDesconto(BigDecimal.ZERO);
            titulofinanceiro.setJuros(BigDecimal.ZERO);
            titulofinanceiro.setMulta(BigDecimal.ZERO);
            titulofinanceiro.setImposto(BigDecimal.ZERO);
            titulofinanceiro.setTaxa(param.getValor_total_taxa());
            // A última parcela leva a diferença do arredondamento, para as parcelas somarem o valor total
            BigDecimal valor_parcela = parcela < param.getNumero_parcelas() || param.isDinheiro() ? param.getValor_parcela()
                    : param.getFinalizadorOperacaoPDV().getValor().subtract(param.getValor_parcela().multiply(BigDecimal.valueOf(parcela - 1)));
            // CAMPOS MODIFICADOS
            titulofinanceiro.setValor_total_bruto(valor_parcela);

            // Verificar se já existe TÍTULO referente ao DIA PRIMEIRA DATA VENCIMENTO...
            TituloFinanceiro tituloFinanceiroOriginal = domDAO.getValoresTituloFinalizadorDia(codigo_finalizador,
                    param.getFinalizadorOperacaoPDV().getData_emissao(), param.isDinheiro() ? param.getFinalizadorOperacaoPDV().getData_emissao() : dataVencimento);
            boolean isTituloOriginal = Biblioteca.verifica(tituloFinanceiroOriginal).isPresent();
            // Only cash merges into the day's existing title. The existing code is kept so that
            // alterar updates that row, and every amount is added to what it already holds. For
            // other finalizadores a new title is always inserted, even when one was found.
            if (isTituloOriginal && param.isDinheiro()) {
                titulofinanceiro.setCodigo(tituloFinanceiroOriginal.getCodigo());
                titulofinanceiro.setAcrescimo(titulofinanceiro.getAcrescimo().add(tituloFinanceiroOriginal.getAcrescimo()));
                titulofinanceiro.setDesconto(titulofinanceiro.getDesconto().add(tituloFinanceiroOriginal.getDesconto()));
                titulofinanceiro.setJuros(titulofinanceiro.getJuros().add(tituloFinanceiroOriginal.getJuros()));
                titulofinanceiro.setMulta(titulofinanceiro.getMulta().add(tituloFinanceiroOriginal.getMulta()));
                titulofinanceiro.setImposto(titulofinanceiro.getImposto().add(tituloFinanceiroOriginal.getImposto()));
                titulofinanceiro.setTaxa(titulofinanceiro.getTaxa().add(tituloFinanceiroOriginal.getTaxa()));
                // CAMPOS MODIFICADOS
                titulofinanceiro.setValor_total_bruto(titulofinanceiro.getValor_total_bruto().add(tituloFinanceiroOriginal.getValor_total_bruto()));
            }

            titulofinanceiro.setTipo_financeiro(TipoFinanceiro.RECEITA);
            titulofinanceiro.setStatus_financeiro(StatusFinanceiro.ABERTO);
            /**
             * PREENCHER TITULO DE SOMATÓRIO
             */
            titulofinanceiro.setCodigo_conta_origem(contaPadrao.getCodigo_conta_origem());
            titulofinanceiro.setCodigo_conta_destino(contaPadrao.getCodigo_conta_destino());
            // Plano de conta e natureza fixos
            titulofinanceiro.setCodigo_plano_conta(new PlanoConta(PLANO_CONTA_PADRAO));
            titulofinanceiro.setCodigo_natureza(new Natureza(NATUREZA_PADRAO));
            titulofinanceiro.setData_emissao(param.getFinalizadorOperacaoPDV().getData_emissao());
            // Cash is always due on the emission date, whatever getDataVencimento returned.
            titulofinanceiro.setData_vencimento(param.isDinheiro() ? param.getFinalizadorOperacaoPDV().getData_emissao() : dataVencimento);
            titulofinanceiro.setData_quitacao(null); // NULA INTENCIONALMENTE
            // Stored as text, for example "2 / 3".
            titulofinanceiro.setParcela(parcela + " / " + param.getNumero_parcelas());
            titulofinanceiro.setTitulo_automatico(true);
            titulofinanceiro.setTitulo_protegido(true);
            titulofinanceiro.setTitulo_caixa(true);
            // CALCULANDO VALOR LIQUIDO...
            BigDecimal valor_liquido = titulofinanceiro.getValor_total_bruto().add(titulofinanceiro.getAcrescimo())
                    .add(titulofinanceiro.getJuros()).add(titulofinanceiro.getMulta()).add(titulofinanceiro.getImposto())
                    .subtract(titulofinanceiro.getTaxa()).subtract(titulofinanceiro.getDesconto());
            titulofinanceiro.setValor_total_liquido(valor_liquido);

            // Cash is recorded as concluded on the emission date, with the settled amount equal to
            // the net value.
            if (param.isDinheiro()) {
                // Por ser espécie, mudamos os campos principais
                titulofinanceiro.setStatus_financeiro(StatusFinanceiro.CONCLUIDO);
                titulofinanceiro.setData_quitacao(param.getFinalizadorOperacaoPDV().getData_emissao());
                titulofinanceiro.setValor_quitacao(valor_liquido);
            }

            /**
             * SE DINHEIRO E O TÍTULO DO DIA JÁ EXISTIR, ALTERAMOS; CASO
             * CONTRÁRIO, INSERIMOS UM NOVO TÍTULO
             */
            if (isTituloOriginal && param.isDinheiro()) {
                // Somente dinheiro
                if (domDAO.alterar(titulofinanceiro, param.getFinalizadorOperacaoPDV())) {
                    LOGGER.warn("Sincronizado Titulo financeiro alterado...");
                    domDAO.alterarLancamento(titulofinanceiro);
                    LOGGER.warn("Sincronizado Lançamento financeiro alterado...");
                }
            } else {
                int codigoFinanceiro = domDAO.inserir(titulofinanceiro, param.getFinalizadorOperacaoPDV());
                if (codigoFinanceiro != 0) {
                    titulofinanceiro.setCodigo(codigoFinanceiro);
                    LOGGER.warn("Sincronizado Titulo financeiro gerado...");
                    // Only cash titles get a lancamento, which matches the reversal path, where
                    // only cash lancamentos are changed or removed.
                    if (param.isDinheiro()) {
                        domDAO.inserirLancamento(titulofinanceiro, param.getFinalizadorOperacaoPDV());
                        LOGGER.warn("Sincronizado Lançamento financeiro gerado...");
                    }
                }
            }
            // This control row holds only this parcel's own share, not the merged title sums.
            // processarEstornoTituloFinanceiro later subtracts exactly these amounts from the
            // title.
            TituloFinanceiro finalizadorFinanceiroTotais = new TituloFinanceiro();
            // INICIALIZANDO CAMPOS
            finalizadorFinanceiroTotais.setAcrescimo(BigDecimal.ZERO);
            finalizadorFinanceiroTotais.setDesconto(BigDecimal.ZERO);
            finalizadorFinanceiroTotais.setJuros(BigDecimal.ZERO);
            finalizadorFinanceiroTotais.setMulta(BigDecimal.ZERO);
            finalizadorFinanceiroTotais.setImposto(BigDecimal.ZERO);
            finalizadorFinanceiroTotais.setTaxa(param.getValor_total_taxa());
            // CAMPOS MODIFICADOS
            finalizadorFinanceiroTotais.setValor_total_bruto(valor_parcela);
            // The control row's net value is the parcel minus its fee, independent of any amounts
            // merged into the title.
            finalizadorFinanceiroTotais.setValor_total_liquido(valor_parcela.subtract(param.getValor_total_taxa()));
            finalizadorFinanceiroTotais.setCodigo(titulofinanceiro.getCodigo());

            /**
             * Registra o CONTROLE dos valores desta parcela do finalizador
             * vinculados ao título.
             */
            if (domDAO.inserirFinalizadorTituloFinanceiro(finalizadorFinanceiroTotais, param.getFinalizadorOperacaoPDV(), param.getValor_percentual_taxa())) {
                LOGGER.warn("Registrado FINALIZADOR_TITULO_FINANCEIRO (CONTROLE DE TITULOS POR FINALIZADORA)... (Código Financeiro: " + titulofinanceiro.getCodigo() + ")");
                // The flag becomes true as soon as any one parcel's control row is recorded. A
                // failure on a later parcel does not reset it.
                gerouFinanceiros = true;
            }
        }
        if (!gerouFinanceiros) {
            LOGGER.warn("A geração de financeiros falhou em algum ponto. ANALISE NECESSÁRIA!!!");
        }
        return gerouFinanceiros;
    }

    private static LocalDateTime getDataVencimento(LocalDateTime dataVencimento, int prazo) {
        // A term of exactly 30 or 31 days becomes one calendar month; any other term is added as
        // plain days. The due date is then moved off a weekend. For example, a Saturday input with
        // a 15-day term gives a Sunday two weeks later, moved to the Monday.
        dataVencimento = (prazo == 30 || prazo == 31) ? dataVencimento.plusMonths(1) : dataVencimento.plusDays(prazo);
        while (dataVencimento.getDayOfWeek() == DayOfWeek.SATURDAY || dataVencimento.getDayOfWeek() == DayOfWeek.SUNDAY) {
            dataVencimento = dataVencimento.plusDays(1);
        }
        return dataVencimento;
    }

    /**
     * Busca configuração de CONTA DO RECEBIMENTO.
     *
     * Seleção a partir da forma de pagamento, cada uma tem uma configuração de
     * de instrução para a integração do financeiro.
     *
     * @param codigo_finalizador código do finalizador;
     * @return ContaPadrao conforme finalizador desejado.
     * @throws SyncException
     */
    private static ContaPadrao getContaPadrao(int codigo_finalizador) throws SyncException {
        // Every finalizador other than DINHEIRO, CREDITO and DEBITO is booked against CONTA_PIX.
        switch (codigo_finalizador) {
            case DINHEIRO:
                return domDAO.getContaPadrao(CONTA_DINHEIRO);
            case CREDITO:
                return domDAO.getContaPadrao(CONTA_CREDITO);
            case DEBITO:
                return domDAO.getContaPadrao(CONTA_DEBITO);
            default:
                return domDAO.getContaPadrao(CONTA_PIX);
        }
    }

    /**
     * Carries one finalizador's parcel data into gerarFinanceirosParcelamento. valor_total_taxa
     * holds the fee amount of one parcel and valor_percentual_taxa holds the rate in percent.
     */
    private static class ParamFinanceiroParcelamento {

        private int codigo_finalizador;
        private int numero_parcelas;
        private BigDecimal valor_total_taxa;
        private BigDecimal valor_percentual_taxa;
        private BigDecimal valor_parcela;
        private int prazo_entre_parcelas;
        private FinalizadorOperacaoPDV finalizadorOperacaoPDV;
        private boolean dinheiro;

        public ParamFinanceiroParcelamento(int codigo_finalizador, int numero_parcelas, BigDecimal valor_total_taxa,
                BigDecimal valor_percentual_taxa, BigDecimal valor_parcela, int prazo_entre_parcelas,
                FinalizadorOperacaoPDV finalizadorOperacaoPDV, boolean dinheiro) {
            this.codigo_finalizador = codigo_finalizador;
            this.numero_parcelas = numero_parcelas;
            this.valor_total_taxa = valor_total_taxa;
            this.valor_percentual_taxa = valor_percentual_taxa;
            this.valor_parcela = valor_parcela;
            this.prazo_entre_parcelas = prazo_entre_parcelas;
            this.finalizadorOperacaoPDV = finalizadorOperacaoPDV;
            this.dinheiro = dinheiro;
        }

        public int getCodigo_finalizador() {
            return codigo_finalizador;
        }

        public int getNumero_parcelas() {
            return numero_parcelas;
        }

        public BigDecimal getValor_total_taxa() {
            return valor_total_taxa;
        }

        public BigDecimal getValor_parcela() {
            return valor_parcela;
        }

        public int getPrazo_entre_parcelas() {
            return prazo_entre_parcelas;
        }

        public FinalizadorOperacaoPDV getFinalizadorOperacaoPDV() {
            return finalizadorOperacaoPDV;
        }

        public boolean isDinheiro() {
            return dinheiro;
        }

        public BigDecimal getValor_percentual_taxa() {
            return valor_percentual_taxa;
        }

    }

    /**
     * Altera as informações do finalizador e, se o status dos títulos
     * vinculados for alterado, estorna os valores desses títulos.
     *
     * @param sync dados que ficaram no log.
     * @return alterar o finalizador e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean alterarFinalizadorOperacao(DominiosSync sync) throws SyncException {
        FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(sync.getRegistro());
        if (domDAO.alterar(registro)) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado alterado FinalizadorOperacaoPDV...");
            /**
             * VERIFICAR SE O FINALIZADOR SERÁ DESATIVADO PARA EFEITO DE REGRA
             */
            if (domDAO.alterarStatusFinalizadorTituloFinanceiro(registro)) {
                List<FinalizadorTituloFinanceiro> listarFinalizadorTituloFinanceiro = domDAO.listarFinalizadorTituloFinanceiro(registro.getCodigo_finalizador_operacao_pdv());
                if (!listarFinalizadorTituloFinanceiro.isEmpty()) {
                    listarFinalizadorTituloFinanceiro.forEach(finalizador -> {
                        try {
                            processarEstornoTituloFinanceiro(finalizador);
                        } catch (SyncException ex) {
                            LOGGER.error("processarEstornoTituloFinanceiro => " + finalizador.toString() + "\n" + ex);
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }

    private static void processarEstornoTituloFinanceiro(FinalizadorTituloFinanceiro finalizador) throws SyncException {
        // Cash is decided by the finalizador code stored on the control row, not by the current
        // PDV record.
        boolean isDinheiro = DINHEIRO == finalizador.getCodigo_finalizador();
        TituloFinanceiro valoresTituloOriginal = domDAO.getValoresTitulo(finalizador.getCodigo_titulo_financeiro().getCodigo());
        if (Biblioteca.verifica(valoresTituloOriginal).isPresent()) {
            // The gross value is reduced first, since it alone decides whether the title is closed
            // out.
            valoresTituloOriginal.setValor_total_bruto(valoresTituloOriginal.getValor_total_bruto().subtract(finalizador.getValor_total_bruto()));

            // signum is used instead of equals because BigDecimal.equals compares scale, so 0.00
            // would not equal ZERO. Once the gross value reaches zero, the other fields are not
            // subtracted and the title goes to processarTituloZerado instead.
            if (valoresTituloOriginal.getValor_total_bruto().signum() == 0) {
                // ZEROU O TÍTULO TOTAL. Encerrou!
                processarTituloZerado(valoresTituloOriginal, finalizador); // PARADA FINAL!
                return;
            }

            valoresTituloOriginal.setValor_total_liquido(valoresTituloOriginal.getValor_total_liquido().subtract(finalizador.getValor_total_liquido()));
            valoresTituloOriginal.setAcrescimo(valoresTituloOriginal.getAcrescimo().subtract(finalizador.getAcrescimo()));
            valoresTituloOriginal.setDesconto(valoresTituloOriginal.getDesconto().subtract(finalizador.getDesconto()));
            valoresTituloOriginal.setJuros(valoresTituloOriginal.getJuros().subtract(finalizador.getJuros()));
            valoresTituloOriginal.setMulta(valoresTituloOriginal.getMulta().subtract(finalizador.getMulta()));
            valoresTituloOriginal.setImposto(valoresTituloOriginal.getImposto().subtract(finalizador.getImposto()));
            valoresTituloOriginal.setTaxa(valoresTituloOriginal.getTaxa().subtract(finalizador.getTaxa()));

            /**
             * Alterar também lançamento
             */
            if (isDinheiro) {
                // Somente dinheiro, pois os demais NÃO TEM LANÇAMENTOS.
                valoresTituloOriginal.setValor_quitacao(valoresTituloOriginal.getValor_total_liquido());
                domDAO.alterarLancamento(valoresTituloOriginal);
                LOGGER.warn("Sincronizado alterado Lançamento financeiro...");
            }

            if (domDAO.alterar(valoresTituloOriginal)) {
                LOGGER.warn("Sincronizado Titulo financeiro estornado valores... (Código: " + valoresTituloOriginal.getCodigo() + ")");
            }
        }
    }

    private static boolean processarTituloZerado(TituloFinanceiro valoresTituloOriginal, FinalizadorTituloFinanceiro finalizador) throws SyncException {
        if (domDAO.alterarFinanceiroZerado(valoresTituloOriginal)) {
            LOGGER.warn("Sincronizado Titulo financeiro chegou ao valor 0...\n(Código: " + valoresTituloOriginal.getCodigo() + ")");
            // Only cash titles have a lancamento to remove.
            if (DINHEIRO == finalizador.getCodigo_finalizador()) {
                // Excluindo o lançamento do título
                domDAO.excluirLancamentoPorFinanceiro(valoresTituloOriginal.getCodigo());
                LOGGER.warn("Sincronizado excluído Lançamento financeiro...");
            }
            return true;
        }
        LOGGER.warn("NÃO Sincronizado Titulo financeiro chegou ao valor 0...\n(Verifique o títuto de código: " + valoresTituloOriginal.getCodigo() + ")");
        return false;
    }

    /**
     * Responsável por excluir o finalizador de operação no Gerente.
     *
     * @param sync dados que ficaram no log.
     * @return excluir o finalizador e alterar o log no PDV.
     * @throws SyncException
     */
    private static boolean excluirFinalizadorOperacao(DominiosSync sync) throws SyncException {
        FinalizadorOperacaoPDV registro = finalizadorOperacaoPDVDAO.get(sync.getRegistro());
        /**
         * Removemos somente as informações do Finalizador
         */
        if (domDAO.excluirFinalizadorOperacao(registro.getCodigo_finalizador_operacao_pdv())) {
            caixaDAO.attRegistro(sync.getCodigo());
            LOGGER.warn("Sincronizado excluído FinalizadorOperacaoPDV...");
            return true;
        }
        return false;
    }

}
